/*
 * Gives the Disconnecting state its event table. The machine calls it with the Disconnecting
 * definition builder. It creates one handler per event class, binds each handler through a class
 * matcher, and returns Unit. Two event classes are bound here, so any other event arriving in
 * Disconnecting has no handler from this definition.
 */
package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import com.tinder.StateMachine;
import com.tinder.StateMachine.GraphBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DisconnectingTransitions extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.Disconnecting>, Unit> {
    /**
     * One shared instance. It holds no state, so reusing it across graphs is harmless.
     */
    public static final DisconnectingTransitions INSTANCE = new DisconnectingTransitions();

    public DisconnectingTransitions() {
        // Arity 1: the only argument is the state definition builder.
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.Disconnecting> builder) {
        // A null builder fails here, before either handler is created.
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // While Disconnecting, GattDisconnected goes to DisconnectingOnGattDisconnectedTransition
        // and StartScanner goes to DisconnectingOnStartScannerTransition. Each handler keeps the
        // builder it was registered with.
        DisconnectingOnGattDisconnectedTransition onGattDisconnected = new DisconnectingOnGattDisconnectedTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.GattDisconnected.class, "clazz");
        // The matcher accepts any GattDisconnected instance, whatever its fields.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.GattDisconnected.class), onGattDisconnected);
        DisconnectingOnStartScannerTransition onStartScanner = new DisconnectingOnStartScannerTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.StartScanner.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.StartScanner.class), onStartScanner);
        // Unit is returned, because the registrations on the builder are the result.
        return Unit.INSTANCE;
    }
}
