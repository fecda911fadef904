/*
 * Supplies the handler that ConnectedToNode registers for GattDisconnected. The state machine
 * passes in the current state and the event, and gets back the next state paired with the PakState
 * to report.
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
 * In ConnectedToNode, a gatt disconnect moves to Disconnected and reports PakState Failed, unlike
 * the Disconnected result from other states.
 */
public final class ConnectedToNodeOnGattDisconnectedTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.ConnectedToNode, PakEvent.GattDisconnected, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public ConnectedToNodeOnGattDisconnectedTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // An arity of 2 matches Function2's receiver-state and event arguments.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.ConnectedToNode connectedToNode, PakEvent.GattDisconnected gattDisconnected) {
        // A null argument fails here, before the new state is built.
        Intrinsics.checkNotNullParameter(connectedToNode, "$receiver");
        Intrinsics.checkNotNullParameter(gattDisconnected, "it");
        // Disconnected takes the event's bleData, and the receiver's data is not carried over. For
        // the same event, the Disconnecting handler yields PakState.Disconnected rather than
        // Failed.
        return new TransitionTo<>(new ConnectionState.Disconnected(gattDisconnected.bleData), PakState.Failed.INSTANCE);
    }
}
