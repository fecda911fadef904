package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.o.b.p_2;
import s.o.c.i;
import s.o.c.j;

/**
 * In Disconnecting, the gatt disconnect completes the teardown: Disconnected with PakState
 * Disconnected.
 */
public final class TransitionToRetryState extends j implements p_2<ConnectionState.Disconnecting, PakEvent.GattDisconnected, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $this_on;

    public TransitionToRetryState(b.d.a.b_2.a_2 forwardDispatch) {
        super(2);
        this.$this_on = forwardDispatch;
    }

    @Override // s.o.b.p_2
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.Disconnecting disconnecting, PakEvent.GattDisconnected gattDisconnected) {
        ConnectionState.Disconnecting disconnecting2 = disconnecting;
        PakEvent.GattDisconnected gattDisconnected2 = gattDisconnected;
        i.e(disconnecting2, "$receiver");
        i.e(gattDisconnected2, "it");
        return new b.d.a.a_2.a_3.a_4<>(new ConnectionState.Disconnected(gattDisconnected2.bleData), PakState.Disconnected.INSTANCE);
    }
}
