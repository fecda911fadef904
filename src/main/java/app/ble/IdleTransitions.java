/*
 * Configures the Idle node of the connection state graph by registering a single handler keyed to
 * DisconnectAndEvaluate; invoke returns Unit once registration is done.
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
 * Idle has a single exit: DisconnectAndEvaluate, which leads to Disconnecting.
 */
public final class IdleTransitions extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.Idle>, Unit> {
    /**
     * Holds no state, so the one instance can be reused across graph definitions.
     */
    public static final IdleTransitions INSTANCE = new IdleTransitions();

    public IdleTransitions() {
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.Idle> builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // The handler reports PakState Finished along with the new state.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), new IdleOnDisconnectAndEvaluateTransition(builder));
        // Returning Unit.INSTANCE is how a Kotlin Function1 with a Unit result completes when
        // implemented in Java.
        return Unit.INSTANCE;
    }
}
