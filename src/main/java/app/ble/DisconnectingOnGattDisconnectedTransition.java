/*
 * Supplies the handler that Disconnecting registers for GattDisconnected, the event that ends a
 * teardown. It returns the Disconnected state paired with the PakState to report.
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
 * In Disconnecting, the gatt disconnect completes the teardown: Disconnected with PakState
 * Disconnected.
 */
public final class DisconnectingOnGattDisconnectedTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.Disconnecting, PakEvent.GattDisconnected, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public DisconnectingOnGattDisconnectedTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // An arity of 2 matches Function2's receiver-state and event arguments.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.Disconnecting disconnecting, PakEvent.GattDisconnected gattDisconnected) {
        // A null argument fails here, before the new state is built.
        Intrinsics.checkNotNullParameter(disconnecting, "$receiver");
        Intrinsics.checkNotNullParameter(gattDisconnected, "it");
        // The new state takes the event's bleData, not the receiver's. From ConnectedToNode the
        // same event reports Failed, while here it reports Disconnected.
        return new TransitionTo<>(new ConnectionState.Disconnected(gattDisconnected.bleData), PakState.Disconnected.INSTANCE);
    }
}
