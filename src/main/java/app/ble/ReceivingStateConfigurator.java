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
 * Sets the transitions leaving LoadingTicketFailed: retry on LoadTicket, or tear down on
 * DisconnectAndEvaluate.
 */
public final class ReceivingStateConfigurator extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.LoadingTicketFailed>, Unit> {
    public static final ReceivingStateConfigurator INSTANCE = new ReceivingStateConfigurator();

    public ReceivingStateConfigurator() {
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.LoadingTicketFailed> builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        Class<PakEvent.LoadTicket> cls = PakEvent.LoadTicket.class;
        // A retried load returns to LoadingTicket with PakState Loading.
        builder.on(StateMachine.Matcher.Companion.any(cls), new TransitionToConnectingState(builder));
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), new TransitionToConnectedState(builder));
        return Unit.INSTANCE;
    }
}
