/*
 * Registers the outgoing edges of the ConnectedToNode state on the state-machine graph builder.
 * Each edge pairs an event class matcher with a handler object that gets the same builder, and the
 * state machine runs that handler when a matching event arrives in this state.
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
 * Sets the transitions leaving ConnectedToNode: gatt loss ends in Disconnected, a requested
 * teardown in Disconnecting.
 */
public final class ConnectedToNodeTransitions extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.ConnectedToNode>, Unit> {
    /**
     * The class keeps no fields, so one shared instance serves every graph that is built.
     */
    public static final ConnectedToNodeTransitions INSTANCE = new ConnectedToNodeTransitions();

    public ConnectedToNodeTransitions() {
        // An arity of 1 matches Function1, whose one argument is the state's definition builder.
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.ConnectedToNode> builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // Gatt loss while connected reports PakState Failed rather than Disconnected.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.GattDisconnected.class), new ConnectedToNodeOnGattDisconnectedTransition(builder));
        // Only GattDisconnected and DisconnectAndEvaluate get transitions from ConnectedToNode in
        // this block.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), new ConnectedToNodeOnDisconnectAndEvaluateTransition(builder));
        return Unit.INSTANCE;
    }
}
