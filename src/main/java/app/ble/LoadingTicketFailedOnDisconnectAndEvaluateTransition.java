/*
 * Tear-down handler for the LoadingTicketFailed state: on DisconnectAndEvaluate it checks both
 * arguments for null, then returns a TransitionTo whose new state is Disconnecting, built from the
 * event's bleData, with Finished as the PakState side effect. LoadingTicketFailedTransitions
 * registers it next to the LoadTicket retry handler.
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

/**
 * In LoadingTicketFailed, DisconnectAndEvaluate moves to Disconnecting and reports PakState
 * Finished.
 */
public final class LoadingTicketFailedOnDisconnectAndEvaluateTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.LoadingTicketFailed, PakEvent.DisconnectAndEvaluate, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public LoadingTicketFailedOnDisconnectAndEvaluateTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // Arity 2, for the state receiver and the event.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.LoadingTicketFailed loadingTicketFailed, PakEvent.DisconnectAndEvaluate disconnectAndEvaluate) {
        Intrinsics.checkNotNullParameter(loadingTicketFailed, "$receiver");
        Intrinsics.checkNotNullParameter(disconnectAndEvaluate, "it");
        // The failure reason kept in the receiver is not carried into Disconnecting.
        return new TransitionTo<>(new ConnectionState.Disconnecting(disconnectAndEvaluate.bleData), PakState.Finished.INSTANCE);
    }
}
