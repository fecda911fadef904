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
public final class StateHandlersInstaller extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.Disconnected>, Unit> {
    public static final StateHandlersInstaller INSTANCE = new StateHandlersInstaller();

    public StateHandlersInstaller() {
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.Disconnected> builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // RequestScanStart leads to RequestingScan with Paired.
        ScanResultTransition scanResultTransition = new ScanResultTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.RequestScanStart.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.RequestScanStart.class), scanResultTransition);
        // StartScanner leads to ReadyForScanResult with Scanning.
        ConnectedTransition connectedTransition = new ConnectedTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.StartScanner.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.StartScanner.class), connectedTransition);
        // WaitForScan leads to ReadyForScanResult without changing PakState.
        ReadyTransition readyTransition = new ReadyTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.WaitForScan.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.WaitForScan.class), readyTransition);
        // DisconnectAndEvaluate leads to Disconnecting with Finished.
        RetryTransition retryTransition = new RetryTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.DisconnectAndEvaluate.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), retryTransition);
        // Idle leads to ConnectionState.Idle with PakState Connected.
        ErrorTransition errorTransition = new ErrorTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.Idle.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.Idle.class), errorTransition);
        return Unit.INSTANCE;
    }
}
