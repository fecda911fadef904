/*
 * Moves from ReadyForScanResult to LoadingTicket when a LoadTicket event arrives, passing the
 * event's bleData into the new state and reporting PakState.Loading. Among the handlers in this
 * package, it is the only one whose target is LoadingTicket.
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

public final class ReadyForScanResultOnLoadTicketTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.ReadyForScanResult, PakEvent.LoadTicket, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    /**
     * The definition builder given at construction. It is only checked for null when invoke runs.
     */
    public final GraphBuilder.StateDefinitionBuilder builder;

    public ReadyForScanResultOnLoadTicketTransition(GraphBuilder.StateDefinitionBuilder builder) {
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.ReadyForScanResult readyForScanResult, PakEvent.LoadTicket loadTicket) {
        // A null receiver or event fails here, before LoadingTicket is built.
        Intrinsics.checkNotNullParameter(readyForScanResult, "$receiver");
        Intrinsics.checkNotNullParameter(loadTicket, "it");
        // Example: LoadTicket carrying bleData B gives LoadingTicket(B). The pairing data of the
        // scan-ready state is not passed on.
        ConnectionState.LoadingTicket loadingTicket = new ConnectionState.LoadingTicket(loadTicket.bleData);
        PakState.Loading loading = PakState.Loading.INSTANCE;
        // A null builder throws NullPointerException here, after both states are already built.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(readyForScanResult, "receiver$0");
        Intrinsics.checkParameterIsNotNull(loadingTicket, "state");
        // The next state is paired with Loading as the side effect.
        return new TransitionTo<>(loadingTicket, loading);
    }
}
