package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

import java.util.Objects;

/**
 * Handles StartScanner while in RequestingScan. The state moves to ReadyForScanResult and PakState
 * to Scanning.
 */
public final class ConnectingTransition extends s.o.c.j implements s.o.b.p_2<ConnectionState.RequestingScan, PakEvent.StartScanner, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $scope;

    public ConnectingTransition(b.d.a.b_2.a_2 dispatcher) {
        super(2);
        this.$scope = dispatcher;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.RequestingScan obj, PakEvent.StartScanner obj2) {
        ConnectionState.RequestingScan requestingScan = (ConnectionState.RequestingScan) obj;
        PakEvent.StartScanner startScanner = (PakEvent.StartScanner) obj2;
        s.o.c.i.e(requestingScan, "$receiver");
        s.o.c.i.e(startScanner, "it");
        b.d.a.b_2.a_2 scope = this.$scope;
        // The event's pairData replaces whatever the RequestingScan receiver held. The result
        // matches ConnectedTransition from Disconnected.
        ConnectionState.ReadyForScanResult readyForScanResult = new ConnectionState.ReadyForScanResult(startScanner.pairData);
        PakState.Scanning scanning = PakState.Scanning.INSTANCE;
        // A null scope throws NullPointerException before the result is built.
        Objects.requireNonNull(scope);
        s.o.c.i.f(requestingScan, "receiver$0");
        s.o.c.i.f(readyForScanResult, "state");
        return new b.d.a.a_2.a_3.a_4<>(readyForScanResult, scanning);
    }
}
