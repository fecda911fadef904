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
public final class ConnectingStateConfigurator extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.FindingGattConnection>, Unit> {
    public static final ConnectingStateConfigurator INSTANCE = new ConnectingStateConfigurator();

    public ConnectingStateConfigurator() {
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.FindingGattConnection> builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        Class<PakEvent.ConnectToNode> cls = PakEvent.ConnectToNode.class;
        // ConnectToNode advances to ConnectingToNode with PakState Unpaired.
        builder.on(StateMachine.Matcher.Companion.any(cls), new TransitionToDisconnectingState(builder));
        // Gatt loss here reports Disconnected; DisconnectAndEvaluate below leads to Disconnecting
        // with Finished.
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.GattDisconnected.class), new TransitionToReadyState(builder));
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), new TransitionToWritingState(builder));
        return Unit.INSTANCE;
    }
}
