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

/**
 * Installs the handlers for the Disconnecting state. The class keeps no fields, so the shared
 * INSTANCE can be reused.
 */
public final class ConnectionHandlersInstaller extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.Disconnecting>, Unit> {
    public static final ConnectionHandlersInstaller INSTANCE = new ConnectionHandlersInstaller();

    public ConnectionHandlersInstaller() {
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.Disconnecting> builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // While Disconnecting, GattDisconnected goes to TransitionToRetryState and StartScanner
        // goes to TransitionToBondedState. Each handler keeps the dispatcher it was registered
        // with.
        TransitionToRetryState transitionToRetryState = new TransitionToRetryState(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.GattDisconnected.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.GattDisconnected.class), transitionToRetryState);
        TransitionToBondedState transitionToBondedState = new TransitionToBondedState(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.StartScanner.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.StartScanner.class), transitionToBondedState);
        return Unit.INSTANCE;
    }
}
