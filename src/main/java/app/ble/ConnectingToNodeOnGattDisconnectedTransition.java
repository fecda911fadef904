package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import com.tinder.StateMachine.Graph.State.TransitionTo;
import com.tinder.StateMachine.GraphBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

/**
 * Handles GattDisconnected while in ConnectingToNode. The connection state falls back to
 * Disconnected and PakState becomes Disconnected.
 */
public final class ConnectingToNodeOnGattDisconnectedTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.ConnectingToNode, PakEvent.GattDisconnected, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public ConnectingToNodeOnGattDisconnectedTransition(GraphBuilder.StateDefinitionBuilder builder) {
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.ConnectingToNode connectingToNode, PakEvent.GattDisconnected gattDisconnected) {
        Intrinsics.checkNotNullParameter(connectingToNode, "$receiver");
        Intrinsics.checkNotNullParameter(gattDisconnected, "it");
        // The new state is built from the event's bleData, not from the receiver, so it holds the
        // data the event arrived with.
        ConnectionState.Disconnected disconnected = new ConnectionState.Disconnected(gattDisconnected.bleData);
        PakState.Disconnected disconnectedResult = PakState.Disconnected.INSTANCE;
        // Throws NullPointerException if this transition was built with a null builder, before any
        // result is produced.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(connectingToNode, "receiver$0");
        Intrinsics.checkParameterIsNotNull(disconnected, "state");
        // transition to the new state together with its side effect
        return new TransitionTo<>(disconnected, disconnectedResult);
    }
}
