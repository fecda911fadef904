/*
 * Supplies the handler that the ConnectedToNode state registers for DisconnectAndEvaluate. The
 * state machine calls invoke with the current state and the event, and the returned TransitionTo
 * carries both the next connection state and a PakState side effect.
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
 * In ConnectedToNode, DisconnectAndEvaluate moves to Disconnecting and reports PakState Finished.
 */
public final class ConnectedToNodeOnDisconnectAndEvaluateTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.ConnectedToNode, PakEvent.DisconnectAndEvaluate, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public ConnectedToNodeOnDisconnectAndEvaluateTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // An arity of 2 matches Function2's two arguments, the current state and the event.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.ConnectedToNode connectedToNode, PakEvent.DisconnectAndEvaluate disconnectAndEvaluate) {
        // Both arguments are checked before any new state is built, so a null fails without
        // producing a transition.
        Intrinsics.checkNotNullParameter(connectedToNode, "$receiver");
        Intrinsics.checkNotNullParameter(disconnectAndEvaluate, "it");
        // Disconnecting is built from the event's bleData, not from the receiver, so whatever the
        // ConnectedToNode state held is dropped.
        return new TransitionTo<>(new ConnectionState.Disconnecting(disconnectAndEvaluate.bleData), PakState.Finished.INSTANCE);
    }
}
