package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

import java.util.Objects;

/**
 * Handles WaitForScan while Disconnected. It reaches the same ReadyForScanResult state as
 * StartScanner but leaves PakState untouched.
 */
public final class ReadyTransition extends s.o.c.j implements s.o.b.p_2<ConnectionState.Disconnected, PakEvent.WaitForScan, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $scope;

    public ReadyTransition(b.d.a.b_2.a_2 dispatcher) {
        super(2);
        this.$scope = dispatcher;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.Disconnected obj, PakEvent.WaitForScan obj2) {
        ConnectionState.Disconnected disconnected = (ConnectionState.Disconnected) obj;
        PakEvent.WaitForScan waitForScan = (PakEvent.WaitForScan) obj2;
        s.o.c.i.e(disconnected, "$receiver");
        s.o.c.i.e(waitForScan, "it");
        b.d.a.b_2.a_2 scope = this.$scope;
        // The new state takes the event's pairData, so the receiver's data is not carried over.
        ConnectionState.ReadyForScanResult readyForScanResult = new ConnectionState.ReadyForScanResult(waitForScan.pairData);
        // A null scope throws NullPointerException before any result is returned.
        Objects.requireNonNull(scope);
        s.o.c.i.f(disconnected, "receiver$0");
        s.o.c.i.f(readyForScanResult, "state");
        // no side effect for this transition
        return new b.d.a.a_2.a_3.a_4<>(readyForScanResult, null);
    }
}
