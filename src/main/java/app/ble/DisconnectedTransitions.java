/*
 * Declares every edge that leaves the Disconnected state of the connection graph. Each
 * registration pairs an event class matcher with a handler object that receives this state's
 * builder. When the state machine later sees a matching event while Disconnected, it calls that
 * handler for the next state and PakState. GattDisconnected and NodeConnected get no transition
 * here.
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
 * Installs the five handlers for the Disconnected state. The class keeps no fields, so the shared
 * INSTANCE is reused.
 */
public final class DisconnectedTransitions extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.Disconnected>, Unit> {
    public static final DisconnectedTransitions INSTANCE = new DisconnectedTransitions();

    public DisconnectedTransitions() {
        // An arity of 1 matches Function1, whose one argument is the Disconnected state's
        // definition builder.
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.Disconnected> builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // RequestScanStart leads to RequestingScan with Paired.
        DisconnectedOnRequestScanStartTransition onRequestScanStart = new DisconnectedOnRequestScanStartTransition(builder);
        // A class literal is never null, so these checks cannot fail. Each registration below uses
        // a different event class.
        Intrinsics.checkParameterIsNotNull(PakEvent.RequestScanStart.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.RequestScanStart.class), onRequestScanStart);
        // StartScanner leads to ReadyForScanResult with Scanning.
        DisconnectedOnStartScannerTransition onStartScanner = new DisconnectedOnStartScannerTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.StartScanner.class, "clazz");
        // StartScanner and WaitForScan both produce ReadyForScanResult from the event's pairData.
        // They differ only in side effect: Scanning for StartScanner and none for WaitForScan.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.StartScanner.class), onStartScanner);
        // WaitForScan leads to ReadyForScanResult without changing PakState.
        DisconnectedOnWaitForScanTransition onWaitForScan = new DisconnectedOnWaitForScanTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.WaitForScan.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.WaitForScan.class), onWaitForScan);
        // DisconnectAndEvaluate leads to Disconnecting with Finished.
        DisconnectedOnDisconnectAndEvaluateTransition onDisconnectAndEvaluate = new DisconnectedOnDisconnectAndEvaluateTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.DisconnectAndEvaluate.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), onDisconnectAndEvaluate);
        // Idle leads to ConnectionState.Idle with PakState Connected.
        DisconnectedOnIdleTransition onIdle = new DisconnectedOnIdleTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.Idle.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.Idle.class), onIdle);
        // The Unit return only satisfies Function1. The registrations made on the builder are the
        // real result.
        return Unit.INSTANCE;
    }
}
