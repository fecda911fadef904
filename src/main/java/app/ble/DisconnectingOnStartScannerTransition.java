/*
 * Supplies the handler that Disconnecting registers for StartScanner, which lets a scan begin in
 * the middle of a teardown. It returns the scan-ready state paired with the PakState to report.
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

/**
 * In Disconnecting, StartScanner moves to ReadyForScanResult and reports PakState Scanning, before
 * any gatt disconnect arrives.
 */
public final class DisconnectingOnStartScannerTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.Disconnecting, PakEvent.StartScanner, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    public final GraphBuilder.StateDefinitionBuilder builder;

    public DisconnectingOnStartScannerTransition(GraphBuilder.StateDefinitionBuilder builder) {
        // An arity of 2 matches Function2's receiver-state and event arguments.
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.Disconnecting disconnecting, PakEvent.StartScanner startScanner) {
        // A null argument fails here, before the new state is built.
        Intrinsics.checkNotNullParameter(disconnecting, "$receiver");
        Intrinsics.checkNotNullParameter(startScanner, "it");
        // ReadyForScanResult takes the event's pairData, and the bleData held by Disconnecting is
        // dropped. The result is the same one the Disconnected state's StartScanner handler gives.
        return new TransitionTo<>(new ConnectionState.ReadyForScanResult(startScanner.pairData), PakState.Scanning.INSTANCE);
    }
}
