/*
 * Wires the RequestingScan state's two transitions onto a state definition builder: each handler
 * is created with that builder, paired with a Matcher.any for its event class and added through
 * builder.on. Unlike the ReadyForScanResult wiring, the builder and each event class are
 * null-checked before use, and invoke returns Unit after both registrations.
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

/**
 * Installs the handlers for the RequestingScan state. The class keeps no fields, so the shared
 * INSTANCE is reused.
 */
public final class RequestingScanTransitions extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.RequestingScan>, Unit> {
    public static final RequestingScanTransitions INSTANCE = new RequestingScanTransitions();

    public RequestingScanTransitions() {
        // The 1 is the arity handed to the Kotlin Lambda base, matching invoke's single builder
        // argument.
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.RequestingScan> builder) {
        // A null builder fails here under the name $receiver, before any handler object is built.
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // StartScanner leads to ReadyForScanResult with Scanning, and DisconnectAndEvaluate leads
        // to Disconnecting with Finished.
        RequestingScanOnStartScannerTransition onStartScanner = new RequestingScanOnStartScannerTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.StartScanner.class, "clazz");
        // Matcher.any matches every StartScanner instance regardless of its pairData.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.StartScanner.class), onStartScanner);
        RequestingScanOnDisconnectAndEvaluateTransition onDisconnectAndEvaluate = new RequestingScanOnDisconnectAndEvaluateTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.DisconnectAndEvaluate.class, "clazz");
        // Only these two event types get handlers for RequestingScan in this wiring.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), onDisconnectAndEvaluate);
        return Unit.INSTANCE;
    }
}
