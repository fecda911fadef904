/*
 * Tear-down handler for the LoadingTicket state; it returns the TransitionTo that the Tinder state
 * machine applies when a DisconnectAndEvaluate event arrives. LoadingTicketTransitions creates and
 * registers it.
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
 * Handles DisconnectAndEvaluate while loading a ticket. It moves to Disconnecting with the event's
 * bleData and reports PakState.Finished.
 */
public final class LoadingTicketOnDisconnectAndEvaluateTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.LoadingTicket, PakEvent.DisconnectAndEvaluate, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public LoadingTicketOnDisconnectAndEvaluateTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // Arity 2 for the Kotlin Lambda base: the LoadingTicket receiver and the event.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.LoadingTicket loadingTicket, PakEvent.DisconnectAndEvaluate disconnectAndEvaluate) {
        // Neither argument is null-checked: a null event throws NullPointerException on this field
        // read, and the receiver is never touched.
        ConnectionState state = new ConnectionState.Disconnecting(disconnectAndEvaluate.bleData);
        PakState result = PakState.Finished.INSTANCE;
        return new TransitionTo<>(state, result);
    }
}
