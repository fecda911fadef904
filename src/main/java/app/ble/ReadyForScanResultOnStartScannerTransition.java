/*
 * Restarts scanning while already in ReadyForScanResult. StartScanner produces a new
 * ReadyForScanResult from the event's pairData and reports PakState.Scanning again. The old state
 * object is replaced, not updated, so a repeated StartScanner with different pairData switches the
 * state to that data.
 */
package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import com.tinder.StateMachine.Graph.State.TransitionTo;
import com.tinder.StateMachine.GraphBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.Objects;

public final class ReadyForScanResultOnStartScannerTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.ReadyForScanResult, PakEvent.StartScanner, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    /**
     * The definition builder given at construction. It must be non-null for a transition to be
     * returned.
     */
    public final GraphBuilder.StateDefinitionBuilder builder;

    public ReadyForScanResultOnStartScannerTransition(GraphBuilder.StateDefinitionBuilder builder) {
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.ReadyForScanResult readyForScanResult, PakEvent.StartScanner startScanner) {
        // Both arguments are checked before the replacement state is built.
        Intrinsics.checkNotNullParameter(readyForScanResult, "$receiver");
        Intrinsics.checkNotNullParameter(startScanner, "it");
        // Example: in ReadyForScanResult(P1), StartScanner(P2) yields ReadyForScanResult(P2) plus
        // Scanning.
        ConnectionState.ReadyForScanResult nextState = new ConnectionState.ReadyForScanResult(startScanner.pairData);
        PakState.Scanning scanning = PakState.Scanning.INSTANCE;
        // A null builder throws NullPointerException here, after both states are already built.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(readyForScanResult, "receiver$0");
        Intrinsics.checkParameterIsNotNull(nextState, "state");
        // The target has the same state type as the source, but it holds the new event's pairData.
        return new TransitionTo<>(nextState, scanning);
    }
}
