package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

import java.util.Objects;

/**
 * Handles RequestScanStart while Disconnected. The state moves to RequestingScan and PakState to
 * Paired.
 */
public final class ScanResultTransition extends s.o.c.j implements s.o.b.p_2<ConnectionState.Disconnected, PakEvent.RequestScanStart, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $scope;

    public ScanResultTransition(b.d.a.b_2.a_2 dispatcher) {
        super(2);
        this.$scope = dispatcher;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.Disconnected obj, PakEvent.RequestScanStart obj2) {
        ConnectionState.Disconnected disconnected = (ConnectionState.Disconnected) obj;
        PakEvent.RequestScanStart requestScanStart = (PakEvent.RequestScanStart) obj2;
        s.o.c.i.e(disconnected, "$receiver");
        s.o.c.i.e(requestScanStart, "it");
        b.d.a.b_2.a_2 scope = this.$scope;
        // The new state takes the event's pairData, so nothing from the Disconnected receiver is
        // kept.
        ConnectionState.RequestingScan requestingScan = new ConnectionState.RequestingScan(requestScanStart.pairData);
        PakState.Paired paired = PakState.Paired.INSTANCE;
        // A null scope throws NullPointerException before any result exists.
        Objects.requireNonNull(scope);
        s.o.c.i.f(disconnected, "receiver$0");
        s.o.c.i.f(requestingScan, "state");
        return new b.d.a.a_2.a_3.a_4<>(requestingScan, paired);
    }
}
