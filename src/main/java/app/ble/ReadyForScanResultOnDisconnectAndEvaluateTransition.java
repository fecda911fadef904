/*
 * Leaves ReadyForScanResult when a DisconnectAndEvaluate event arrives: the machine moves to
 * Disconnecting with the event's bleData and reports PakState.Finished. The handlers for
 * ConnectingToNode, Disconnected and RequestingScan build the same pair from this event, so
 * DisconnectAndEvaluate ends the session the same way from each of these four states.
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

public final class ReadyForScanResultOnDisconnectAndEvaluateTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.ReadyForScanResult, PakEvent.DisconnectAndEvaluate, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    /**
     * The definition builder given at construction. It must be non-null for invoke to return.
     */
    public final GraphBuilder.StateDefinitionBuilder builder;

    public ReadyForScanResultOnDisconnectAndEvaluateTransition(GraphBuilder.StateDefinitionBuilder builder) {
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.ReadyForScanResult readyForScanResult, PakEvent.DisconnectAndEvaluate disconnectAndEvaluate) {
        // Both arguments are checked first, so a null one fails before any state is created.
        Intrinsics.checkNotNullParameter(readyForScanResult, "$receiver");
        Intrinsics.checkNotNullParameter(disconnectAndEvaluate, "it");
        // The pairing data in the ReadyForScanResult receiver is not carried over. Only the
        // event's bleData goes into Disconnecting.
        ConnectionState.Disconnecting disconnecting = new ConnectionState.Disconnecting(disconnectAndEvaluate.bleData);
        PakState.Finished finished = PakState.Finished.INSTANCE;
        // A null builder throws NullPointerException here, after both states are already built.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(readyForScanResult, "receiver$0");
        Intrinsics.checkParameterIsNotNull(disconnecting, "state");
        // The next state is returned with Finished as its side effect.
        return new TransitionTo<>(disconnecting, finished);
    }
}
