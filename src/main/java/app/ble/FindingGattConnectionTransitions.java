/*
 * Configures the FindingGattConnection node of the connection state graph. invoke runs against
 * that state's definition builder, registers one handler per event class and returns Unit; each
 * handler is a new object bound to the same builder. No handler is registered here for events of
 * any other class, so this block defines no transition for them.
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
 * Sets the three exits from FindingGattConnection, each keyed by event class.
 */
public final class FindingGattConnectionTransitions extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.FindingGattConnection>, Unit> {
    /**
     * Holds no state, so a single shared instance can be passed wherever this block is needed.
     */
    public static final FindingGattConnectionTransitions INSTANCE = new FindingGattConnectionTransitions();

    public FindingGattConnectionTransitions() {
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.FindingGattConnection> builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        // ConnectToNode advances to ConnectingToNode with PakState Unpaired.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.ConnectToNode.class), new FindingGattConnectionOnConnectToNodeTransition(builder));
        // Gatt loss here reports Disconnected; DisconnectAndEvaluate below leads to Disconnecting
        // with Finished.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.GattDisconnected.class), new FindingGattConnectionOnGattDisconnectedTransition(builder));
        // Matcher.any with a class matches any event of that class, so every DisconnectAndEvaluate
        // here ends in Disconnecting whatever its fields hold.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), new FindingGattConnectionOnDisconnectAndEvaluateTransition(builder));
        return Unit.INSTANCE;
    }
}
