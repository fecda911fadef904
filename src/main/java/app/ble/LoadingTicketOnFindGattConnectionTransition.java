/*
 * Moves the LoadingTicket state on to connection lookup: invoke takes the receiver state and a
 * FindGattConnection event and returns the next state paired with a PakState side effect for the
 * Tinder state machine to apply.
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
 * Handles FindGattConnection while loading a ticket. It moves to FindingGattConnection with the
 * event's bleData and reports PakState.Connecting.
 */
public final class LoadingTicketOnFindGattConnectionTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.LoadingTicket, PakEvent.FindGattConnection, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public LoadingTicketOnFindGattConnectionTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // Arity 2 for the Kotlin Lambda base: receiver state and event.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.LoadingTicket loadingTicket, PakEvent.FindGattConnection findGattConnection) {
        // With no null checks, a null event fails here with NullPointerException; the receiver is
        // not read, so only the event's bleData reaches FindingGattConnection.
        ConnectionState state = new ConnectionState.FindingGattConnection(findGattConnection.bleData);
        PakState result = PakState.Connecting.INSTANCE;
        return new TransitionTo<>(state, result);
    }
}
