/*
 * Supplies the handler that ConnectingToNode registers for NodeConnected, the step that completes
 * a connection. Given the current state and the event, it returns the next state paired with the
 * PakState to report.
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
 * In ConnectingToNode, NodeConnected moves to ConnectedToNode and reports PakState Waiting.
 */
public final class ConnectingToNodeOnNodeConnectedTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.ConnectingToNode, PakEvent.NodeConnected, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public ConnectingToNodeOnNodeConnectedTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // An arity of 2 matches Function2's receiver-state and event arguments.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.ConnectingToNode connectingToNode, PakEvent.NodeConnected nodeConnected) {
        // A null argument fails here, before the new state is built.
        Intrinsics.checkNotNullParameter(connectingToNode, "$receiver");
        Intrinsics.checkNotNullParameter(nodeConnected, "it");
        // ConnectedToNode is built from the event's bleData, so the connected state holds the data
        // the event arrived with.
        return new TransitionTo<>(new ConnectionState.ConnectedToNode(nodeConnected.bleData), PakState.Waiting.INSTANCE);
    }
}
