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
public final class ScanStateConfigurator extends Lambda<Unit> implements Function1<GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.ConnectedToNode>, Unit> {
    public static final ScanStateConfigurator INSTANCE = new ScanStateConfigurator();

    public ScanStateConfigurator() {
        super(1);
    }

    @Override
    public Unit invoke(GraphBuilder<ConnectionState, PakEvent, PakState>.StateDefinitionBuilder<ConnectionState.ConnectedToNode> builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        Class<PakEvent.GattDisconnected> cls = PakEvent.GattDisconnected.class;
        // Gatt loss while connected reports PakState Failed rather than Disconnected.
        builder.on(StateMachine.Matcher.Companion.any(cls), new TransitionToPairingState(builder));
        builder.on(StateMachine.Matcher.Companion.any(PakEvent.DisconnectAndEvaluate.class), new TransitionToIdleState(builder));
        return Unit.INSTANCE;
    }
}
