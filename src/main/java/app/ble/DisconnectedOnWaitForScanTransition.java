/*
 * Moves from Disconnected to ReadyForScanResult on WaitForScan, keeping the event's pairData.
 * StartScanner reaches the same state with PakState.Scanning, but this path pairs the new state
 * with null instead of a PakState.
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

public final class DisconnectedOnWaitForScanTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.Disconnected, PakEvent.WaitForScan, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    /**
     * The definition builder given at construction. It is only checked for null during invoke.
     */
    public final GraphBuilder.StateDefinitionBuilder builder;

    public DisconnectedOnWaitForScanTransition(GraphBuilder.StateDefinitionBuilder builder) {
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.Disconnected disconnected, PakEvent.WaitForScan waitForScan) {
        // A null receiver or event is rejected before the next state is built.
        Intrinsics.checkNotNullParameter(disconnected, "$receiver");
        Intrinsics.checkNotNullParameter(waitForScan, "it");
        // Example: WaitForScan carrying pairData P gives ReadyForScanResult(P), as StartScanner
        // with P would.
        ConnectionState.ReadyForScanResult readyForScanResult = new ConnectionState.ReadyForScanResult(waitForScan.pairData);
        // A null builder throws NullPointerException before any result is returned.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(disconnected, "receiver$0");
        Intrinsics.checkParameterIsNotNull(readyForScanResult, "state");
        // no side effect for this transition
        return new TransitionTo<>(readyForScanResult, null);
    }
}
