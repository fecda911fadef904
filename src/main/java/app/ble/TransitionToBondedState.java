package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.o.b.p_2;
import s.o.c.i;
import s.o.c.j;

/**
 * In Disconnecting, StartScanner moves to ReadyForScanResult and reports PakState Scanning, before
 * any gatt disconnect arrives.
 */
public final class TransitionToBondedState extends j implements p_2<ConnectionState.Disconnecting, PakEvent.StartScanner, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $this_on;

    public TransitionToBondedState(b.d.a.b_2.a_2 forwardDispatch) {
        super(2);
        this.$this_on = forwardDispatch;
    }

    @Override // s.o.b.p_2
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.Disconnecting disconnecting, PakEvent.StartScanner startScanner) {
        ConnectionState.Disconnecting disconnecting2 = disconnecting;
        PakEvent.StartScanner startScanner2 = startScanner;
        i.e(disconnecting2, "$receiver");
        i.e(startScanner2, "it");
        return new b.d.a.a_2.a_3.a_4<>(new ConnectionState.ReadyForScanResult(startScanner2.pairData), PakState.Scanning.INSTANCE);
    }
}
