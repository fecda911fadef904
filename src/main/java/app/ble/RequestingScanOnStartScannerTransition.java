/*
 * Completes a scan request: StartScanner in RequestingScan moves the machine to ReadyForScanResult
 * and reports PakState.Scanning. Together with DisconnectedOnRequestScanStartTransition, it forms
 * the two-step path Disconnected, RequestingScan, ReadyForScanResult, with PakState going from
 * Paired to Scanning.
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

public final class RequestingScanOnStartScannerTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.RequestingScan, PakEvent.StartScanner, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    /**
     * The definition builder given at construction. It must be non-null when invoke runs.
     */
    public final GraphBuilder.StateDefinitionBuilder builder;

    public RequestingScanOnStartScannerTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // Arity 2 matches the two arguments: the RequestingScan receiver and the StartScanner
        // event.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.RequestingScan requestingScan, PakEvent.StartScanner startScanner) {
        // Both arguments are checked first, so a null one fails before the new state exists.
        Intrinsics.checkNotNullParameter(requestingScan, "$receiver");
        Intrinsics.checkNotNullParameter(startScanner, "it");
        // The event's pairData replaces whatever the RequestingScan receiver held. The result
        // matches DisconnectedOnStartScannerTransition from Disconnected.
        ConnectionState.ReadyForScanResult readyForScanResult = new ConnectionState.ReadyForScanResult(startScanner.pairData);
        // Scanning is a shared singleton, reported on every call.
        PakState.Scanning scanning = PakState.Scanning.INSTANCE;
        // A null builder throws NullPointerException before the result is built.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(requestingScan, "receiver$0");
        Intrinsics.checkParameterIsNotNull(readyForScanResult, "state");
        // Returns ReadyForScanResult with the event's pairData, paired with Scanning.
        return new TransitionTo<>(readyForScanResult, scanning);
    }
}
