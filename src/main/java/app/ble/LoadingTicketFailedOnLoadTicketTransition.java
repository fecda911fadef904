/*
 * Retry handler for LoadingTicketFailed: after both arguments pass the null checks, a LoadTicket
 * event produces a new LoadingTicket state from the event's bleData, paired with the Loading
 * PakState side effect.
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
 * In LoadingTicketFailed, LoadTicket goes back to LoadingTicket and reports PakState Loading, so a
 * failed load can be retried.
 */
public final class LoadingTicketFailedOnLoadTicketTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.LoadingTicketFailed, PakEvent.LoadTicket, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public LoadingTicketFailedOnLoadTicketTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // Arity 2 for the Kotlin Lambda base: receiver state plus event.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.LoadingTicketFailed loadingTicketFailed, PakEvent.LoadTicket loadTicket) {
        Intrinsics.checkNotNullParameter(loadingTicketFailed, "$receiver");
        Intrinsics.checkNotNullParameter(loadTicket, "it");
        // The new LoadingTicket takes only bleData, so the earlier failure reason held by the
        // receiver is dropped on retry; a further LoadTicketFailed event would supply a new one.
        return new TransitionTo<>(new ConnectionState.LoadingTicket(loadTicket.bleData), PakState.Loading.INSTANCE);
    }
}
