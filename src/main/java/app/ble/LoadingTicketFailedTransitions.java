/*
 * Configures the LoadingTicketFailed node of the state graph: invoke null-checks the builder,
 * registers one handler for LoadTicket and one for DisconnectAndEvaluate, each a new object
 * holding the builder, and returns Unit.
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
 * Sets the transitions leaving LoadingTicketFailed: retry on LoadTicket, or tear down on
 * DisconnectAndEvaluate.
 */
public final class LoadingTicketFailedTransitions extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.LoadingTicketFailed>, Unit> {
    /**
     * Stateless, so a single shared instance is enough.
     */
    public static final LoadingTicketFailedTransitions INSTANCE = new LoadingTicketFailedTransitions();

    public LoadingTicketFailedTransitions() {
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.LoadingTicketFailed> builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // A retried load returns to LoadingTicket with PakState Loading.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.LoadTicket.class), new LoadingTicketFailedOnLoadTicketTransition(builder));
        // Any DisconnectAndEvaluate event reaching this state leads to Disconnecting with the
        // Finished PakState, the same result the Idle, LoadingTicket and FindingGattConnection
        // handlers give.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), new LoadingTicketFailedOnDisconnectAndEvaluateTransition(builder));
        return Unit.INSTANCE;
    }
}
