/*
 * Cancels a pending scan request. DisconnectAndEvaluate in RequestingScan moves the machine to
 * Disconnecting with the event's bleData and emits PakState.Finished. The pairing data held by
 * RequestingScan is not carried into Disconnecting, so nothing from the request survives this
 * move.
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

public final class RequestingScanOnDisconnectAndEvaluateTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.RequestingScan, PakEvent.DisconnectAndEvaluate, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    /**
     * The definition builder given at construction. It is only tested for null inside invoke.
     */
    public final GraphBuilder.StateDefinitionBuilder builder;

    public RequestingScanOnDisconnectAndEvaluateTransition(GraphBuilder.StateDefinitionBuilder builder) {
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.RequestingScan requestingScan, PakEvent.DisconnectAndEvaluate disconnectAndEvaluate) {
        // A null receiver or event is rejected before Disconnecting is created.
        Intrinsics.checkNotNullParameter(requestingScan, "$receiver");
        Intrinsics.checkNotNullParameter(disconnectAndEvaluate, "it");
        // Example: with RequestingScan(P) and an event carrying bleData B, the result is
        // Disconnecting(B), and P is dropped.
        ConnectionState.Disconnecting disconnecting = new ConnectionState.Disconnecting(disconnectAndEvaluate.bleData);
        PakState.Finished finished = PakState.Finished.INSTANCE;
        // A null builder throws NullPointerException before a result is returned.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(requestingScan, "receiver$0");
        Intrinsics.checkParameterIsNotNull(disconnecting, "state");
        // Disconnecting is returned together with Finished as the side effect.
        return new TransitionTo<>(disconnecting, finished);
    }
}
