/*
 * Handles loss of the gatt link while a connection is still being looked up: a GattDisconnected
 * event yields a Disconnected ConnectionState built from the event's bleData, with the
 * Disconnected PakState as side effect. The Tinder state machine applies the returned TransitionTo
 * after matching the event class.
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
 * In FindingGattConnection, a gatt disconnect moves to Disconnected and reports PakState
 * Disconnected, not Failed as from ConnectedToNode.
 */
public final class FindingGattConnectionOnGattDisconnectedTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.FindingGattConnection, PakEvent.GattDisconnected, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public FindingGattConnectionOnGattDisconnectedTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // Arity 2 tells Kotlin's Lambda base that this function takes the receiver state and the
        // event.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.FindingGattConnection findingGattConnection, PakEvent.GattDisconnected gattDisconnected) {
        Intrinsics.checkNotNullParameter(findingGattConnection, "$receiver");
        Intrinsics.checkNotNullParameter(gattDisconnected, "it");
        // The receiver is only null-checked; the new state's bleData comes from the event alone.
        return new TransitionTo<>(new ConnectionState.Disconnected(gattDisconnected.bleData), PakState.Disconnected.INSTANCE);
    }
}
