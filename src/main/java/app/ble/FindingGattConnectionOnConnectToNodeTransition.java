/*
 * Transition handler for the Tinder state machine: from the FindingGattConnection state, a
 * ConnectToNode event yields the next ConnectionState, built from the event's bleData, paired with
 * a PakState side effect. FindingGattConnectionTransitions creates one per state builder and
 * registers it under the event class.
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
 * In FindingGattConnection, ConnectToNode moves to ConnectingToNode and reports PakState Unpaired.
 */
public final class FindingGattConnectionOnConnectToNodeTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.FindingGattConnection, PakEvent.ConnectToNode, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public FindingGattConnectionOnConnectToNodeTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // Arity 2 matches the two arguments invoke takes: the state receiver and the event.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.FindingGattConnection findingGattConnection, PakEvent.ConnectToNode connectToNode) {
        Intrinsics.checkNotNullParameter(findingGattConnection, "$receiver");
        Intrinsics.checkNotNullParameter(connectToNode, "it");
        // Only the event's bleData reaches ConnectingToNode; the data in the receiver state is not
        // read.
        return new TransitionTo<>(new ConnectionState.ConnectingToNode(connectToNode.bleData), PakState.Unpaired.INSTANCE);
    }
}
