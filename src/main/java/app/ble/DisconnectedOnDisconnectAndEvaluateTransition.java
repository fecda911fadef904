/*
 * Handles a DisconnectAndEvaluate event that arrives while the connection is already Disconnected.
 * The machine still moves to Disconnecting, carrying the event's bleData, with PakState.Finished
 * as the side effect. The result is built fresh on each call from the event alone, so the contents
 * of the Disconnected receiver never affect it.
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

public final class DisconnectedOnDisconnectAndEvaluateTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.Disconnected, PakEvent.DisconnectAndEvaluate, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    /**
     * The definition builder this handler was created with. It is checked for null on each call.
     */
    public final GraphBuilder.StateDefinitionBuilder builder;

    public DisconnectedOnDisconnectAndEvaluateTransition(GraphBuilder.StateDefinitionBuilder builder) {
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.Disconnected disconnected, PakEvent.DisconnectAndEvaluate disconnectAndEvaluate) {
        Intrinsics.checkNotNullParameter(disconnected, "$receiver");
        Intrinsics.checkNotNullParameter(disconnectAndEvaluate, "it");
        // Example: DisconnectAndEvaluate with bleData B gives Disconnecting(B), whatever data the
        // Disconnected state held.
        ConnectionState.Disconnecting disconnecting = new ConnectionState.Disconnecting(disconnectAndEvaluate.bleData);
        PakState.Finished finished = PakState.Finished.INSTANCE;
        // A null builder throws NullPointerException before the result is built.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(disconnected, "receiver$0");
        Intrinsics.checkParameterIsNotNull(disconnecting, "state");
        // The pair is the next state and the side effect that goes with it.
        return new TransitionTo<>(disconnecting, finished);
    }
}
