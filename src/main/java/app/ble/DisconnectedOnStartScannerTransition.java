/*
 * Starts scanning straight from Disconnected. A StartScanner event moves the machine to
 * ReadyForScanResult, built from the event's pairData, and reports PakState.Scanning. The receiver
 * state is checked for null, but its contents are not used.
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

import java.util.Objects;

public final class DisconnectedOnStartScannerTransition extends Lambda<TransitionTo<? extends ConnectionState, ? extends PakState>> implements Function2<ConnectionState.Disconnected, PakEvent.StartScanner, TransitionTo<? extends ConnectionState, ? extends PakState>> {
    /**
     * The definition builder given at construction. It must be non-null when invoke runs.
     */
    public final GraphBuilder.StateDefinitionBuilder builder;

    public DisconnectedOnStartScannerTransition(GraphBuilder.StateDefinitionBuilder builder) {
        super(2);
        this.builder = builder;
    }

    @Override
    public TransitionTo<? extends ConnectionState, ? extends PakState> invoke(ConnectionState.Disconnected disconnected, PakEvent.StartScanner startScanner) {
        // Both arguments are checked first, so a null one fails before the new state is created.
        Intrinsics.checkNotNullParameter(disconnected, "$receiver");
        Intrinsics.checkNotNullParameter(startScanner, "it");
        // This is the same result RequestingScanOnStartScannerTransition gives from RequestingScan, so StartScanner
        // ends up the same with or without a prior scan request.
        ConnectionState.ReadyForScanResult readyForScanResult = new ConnectionState.ReadyForScanResult(startScanner.pairData);
        PakState.Scanning scanning = PakState.Scanning.INSTANCE;
        // A null builder throws NullPointerException here, and no transition is returned.
        Objects.requireNonNull(builder);
        Intrinsics.checkParameterIsNotNull(disconnected, "receiver$0");
        Intrinsics.checkParameterIsNotNull(readyForScanResult, "state");
        // Returns the ReadyForScanResult state paired with Scanning.
        return new TransitionTo<>(readyForScanResult, scanning);
    }
}
