/*
 * Answers RequestScanStart while Disconnected by moving to RequestingScan, which holds the pairing
 * data taken from the event, and reporting PakState.Paired. From RequestingScan, the handlers in
 * this package take StartScanner to ReadyForScanResult and DisconnectAndEvaluate to Disconnecting.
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

public final class DisconnectedOnRequestScanStartTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.Disconnected, PakEvent.RequestScanStart, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    /**
     * The definition builder given at construction. A null value stops invoke before it returns.
     */
    public final GraphBuilder.StateDefinitionBuilder builder;

    public DisconnectedOnRequestScanStartTransition(GraphBuilder.StateDefinitionBuilder builder) {
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.Disconnected disconnected, PakEvent.RequestScanStart requestScanStart) {
        // A null receiver or event is rejected before any new state exists.
        Intrinsics.checkNotNullParameter(disconnected, "$receiver");
        Intrinsics.checkNotNullParameter(requestScanStart, "it");
        // Example: a request carrying pairData P gives RequestingScan(P). A later StartScanner
        // replaces P with that event's own pairData.
        ConnectionState.RequestingScan requestingScan = new ConnectionState.RequestingScan(requestScanStart.pairData);
        PakState.Paired paired = PakState.Paired.INSTANCE;
        // A null builder throws NullPointerException before any result exists.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(disconnected, "receiver$0");
        Intrinsics.checkParameterIsNotNull(requestingScan, "state");
        // The next state is paired with Paired as the side effect.
        return new TransitionTo<>(requestingScan, paired);
    }
}
