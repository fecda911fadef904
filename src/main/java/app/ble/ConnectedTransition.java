package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

import java.util.Objects;

/**
 * Handles StartScanner while Disconnected. The state moves to ReadyForScanResult and PakState to
 * Scanning.
 */
public final class ConnectedTransition extends s.o.c.j implements s.o.b.p_2<ConnectionState.Disconnected, PakEvent.StartScanner, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $scope;

    public ConnectedTransition(b.d.a.b_2.a_2 dispatcher) {
        super(2);
        this.$scope = dispatcher;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.Disconnected obj, PakEvent.StartScanner obj2) {
        ConnectionState.Disconnected disconnected = (ConnectionState.Disconnected) obj;
        PakEvent.StartScanner startScanner = (PakEvent.StartScanner) obj2;
        s.o.c.i.e(disconnected, "$receiver");
        s.o.c.i.e(startScanner, "it");
        b.d.a.b_2.a_2 scope = this.$scope;
        // This is the same result ConnectingTransition gives from RequestingScan, so StartScanner
        // ends up the same with or without a prior scan request.
        ConnectionState.ReadyForScanResult readyForScanResult = new ConnectionState.ReadyForScanResult(startScanner.pairData);
        PakState.Scanning scanning = PakState.Scanning.INSTANCE;
        Objects.requireNonNull(scope);
        s.o.c.i.f(disconnected, "receiver$0");
        s.o.c.i.f(readyForScanResult, "state");
        return new b.d.a.a_2.a_3.a_4<>(readyForScanResult, scanning);
    }
}
