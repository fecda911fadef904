/*
 * Records a failed ticket load: from LoadingTicket, a LoadTicketFailed event leads to a
 * LoadingTicketFailed state that keeps the failure, so LoadingTicketFailedTransitions can later
 * retry or tear it down.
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
 * Handles LoadTicketFailed while loading a ticket. It moves to LoadingTicketFailed, keeping
 * bleData and reason, and reports PakState.Ready.
 */
public final class LoadingTicketOnLoadTicketFailedTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.LoadingTicket, PakEvent.LoadTicketFailed, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public LoadingTicketOnLoadTicketFailedTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // Arity 2 for the Kotlin Lambda base: receiver state and event.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.LoadingTicket loadingTicket, PakEvent.LoadTicketFailed loadTicketFailed) {
        ConnectionState.LoadingTicketFailed state = new ConnectionState.LoadingTicketFailed(loadTicketFailed.bleData, loadTicketFailed.reason);
        // The side effect is Ready, not a failure value; the failure is recorded only in the new
        // state's reason.
        PakState result = PakState.Ready.INSTANCE;
        return new TransitionTo<>(state, result);
    }
}
