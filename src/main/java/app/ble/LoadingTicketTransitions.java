/*
 * Configures the LoadingTicket node of the connection state graph. invoke null-checks the state's
 * definition builder, registers one handler per event class, each constructed with that builder,
 * and returns Unit; the handlers build the next ConnectionState and PakState side effect when the
 * state machine matches an event.
 */
package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import com.tinder.StateMachine;
import com.tinder.StateMachine.GraphBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sets the transitions leaving LoadingTicket: a failed load, a gatt lookup and
 * disconnect-and-evaluate.
 */
public final class LoadingTicketTransitions extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.LoadingTicket>, Unit> {
    /**
     * Stateless, so one shared instance is enough.
     */
    public static final LoadingTicketTransitions INSTANCE = new LoadingTicketTransitions();

    public LoadingTicketTransitions() {
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.LoadingTicket> builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // Each transition gets this builder so it can reach the state machine it is registered on.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.LoadTicketFailed.class), new LoadingTicketOnLoadTicketFailedTransition(builder));
        // FindGattConnection moves on to FindingGattConnection with PakState Connecting;
        // LoadTicketFailed above and DisconnectAndEvaluate below lead to LoadingTicketFailed and
        // Disconnecting.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.FindGattConnection.class), new LoadingTicketOnFindGattConnectionTransition(builder));
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), new LoadingTicketOnDisconnectAndEvaluateTransition(builder));
        return Unit.INSTANCE;
    }
}
