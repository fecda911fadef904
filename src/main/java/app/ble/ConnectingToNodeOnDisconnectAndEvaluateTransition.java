/*
 * Maps a ConnectingToNode state and a DisconnectAndEvaluate event to the next connection state and
 * a PakState, as a two-argument Kotlin function that the state machine calls. Only the event's
 * bleData is carried forward into the new state. The contents of the connecting state are never
 * read. The builder is fixed when the handler is created and is only checked for null when invoke
 * runs.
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

/**
 * Handles DisconnectAndEvaluate while in ConnectingToNode. The state moves to Disconnecting and
 * PakState to Finished, the same result DisconnectedOnDisconnectAndEvaluateTransition gives from Disconnected.
 */
public final class ConnectingToNodeOnDisconnectAndEvaluateTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.ConnectingToNode, PakEvent.DisconnectAndEvaluate, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    /**
     * The definition builder this handler was created with. It must be non-null by the time invoke
     * runs.
     */
    public final GraphBuilder.StateDefinitionBuilder builder;

    public ConnectingToNodeOnDisconnectAndEvaluateTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // Arity 2 tells the Kotlin Lambda base that this function takes two arguments: the
        // receiver state and the event.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.ConnectingToNode connectingToNode, PakEvent.DisconnectAndEvaluate disconnectAndEvaluate) {
        // Both arguments are checked before any state is built, so a null receiver or event fails
        // here and nothing is returned.
        Intrinsics.checkNotNullParameter(connectingToNode, "$receiver");
        Intrinsics.checkNotNullParameter(disconnectAndEvaluate, "it");
        // Example: an event carrying bleData B yields Disconnecting(B). Whatever the
        // ConnectingToNode state held is dropped.
        ConnectionState.Disconnecting disconnecting = new ConnectionState.Disconnecting(disconnectAndEvaluate.bleData);
        // Finished is a shared singleton, so every call reports the same side-effect object.
        PakState.Finished finished = PakState.Finished.INSTANCE;
        // A null builder throws NullPointerException here, before a result is returned.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(connectingToNode, "receiver$0");
        Intrinsics.checkParameterIsNotNull(disconnecting, "state");
        // The first value is the state the machine moves to. The second is the PakState reported
        // with that move.
        return new TransitionTo<>(disconnecting, finished);
    }
}
