/*
 * Defines what the ConnectingToNode state does with each event, for a machine whose states are
 * ConnectionState, whose events are PakEvent and whose side effects are PakState. It is called
 * with that state's definition builder as receiver. For each event class it registers one handler:
 * a class matcher paired with a handler object that keeps the builder. Events of any other class
 * get no handler from this definition.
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
 * Installs the three handlers for the ConnectingToNode state: NodeConnected, GattDisconnected and
 * DisconnectAndEvaluate.
 */
public final class ConnectingToNodeTransitions extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.ConnectingToNode>, Unit> {
    /**
     * One shared instance. It has no fields, so the same object can serve every graph built with
     * it.
     */
    public static final ConnectingToNodeTransitions INSTANCE = new ConnectingToNodeTransitions();

    public ConnectingToNodeTransitions() {
        // Arity 1: the single argument is the state definition builder.
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.ConnectingToNode> builder) {
        // A null builder fails here, before any handler is registered.
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // Every handler gets this same builder, so all three build their results in one scope.
        ConnectingToNodeOnNodeConnectedTransition onNodeConnected = new ConnectingToNodeOnNodeConnectedTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.NodeConnected.class, "clazz");
        // Matcher.any accepts every event that is an instance of the given class, whatever its
        // field values.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.NodeConnected.class), onNodeConnected);
        ConnectingToNodeOnGattDisconnectedTransition onGattDisconnected = new ConnectingToNodeOnGattDisconnectedTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.GattDisconnected.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.GattDisconnected.class), onGattDisconnected);
        ConnectingToNodeOnDisconnectAndEvaluateTransition onDisconnectAndEvaluate = new ConnectingToNodeOnDisconnectAndEvaluateTransition(builder);
        Intrinsics.checkParameterIsNotNull(PakEvent.DisconnectAndEvaluate.class, "clazz");
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), onDisconnectAndEvaluate);
        // Returns Unit, because the work is done by registering handlers on the builder.
        return Unit.INSTANCE;
    }
}
