/*
 * Handles the Idle event while Disconnected: the machine moves to the Idle connection state and
 * emits PakState.Connected as the side effect. Neither argument's contents are read, and both
 * output values are shared singletons, so every call returns the same two values.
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

import java.util.Objects;

public final class DisconnectedOnIdleTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.Disconnected, PakEvent.Idle, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    /**
     * The definition builder given at construction. It is only tested for null inside invoke.
     */
    public final GraphBuilder.StateDefinitionBuilder builder;

    public DisconnectedOnIdleTransition(GraphBuilder.StateDefinitionBuilder builder) {
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.Disconnected disconnected, PakEvent.Idle idle) {
        Intrinsics.checkNotNullParameter(disconnected, "$receiver");
        Intrinsics.checkNotNullParameter(idle, "it");
        // Idle takes no data, unlike Disconnecting or ReadyForScanResult, so no BLE or pairing
        // data is carried past this point.
        ConnectionState.Idle idleState = ConnectionState.Idle.INSTANCE;
        PakState.Connected connected = PakState.Connected.INSTANCE;
        // A null builder throws NullPointerException before the result is built.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(disconnected, "receiver$0");
        Intrinsics.checkParameterIsNotNull(idleState, "state");
        // The Idle state is returned together with Connected as the side effect.
        return new TransitionTo<>(idleState, connected);
    }
}
