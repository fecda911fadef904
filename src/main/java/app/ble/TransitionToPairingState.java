package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.o.b.p_2;
import s.o.c.i;
import s.o.c.j;

/**
 * In ConnectedToNode, a gatt disconnect moves to Disconnected and reports PakState Failed, unlike
 * the Disconnected result from other states.
 */
public final class TransitionToPairingState extends j implements p_2<ConnectionState.ConnectedToNode, PakEvent.GattDisconnected, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $this_on;

    public TransitionToPairingState(b.d.a.b_2.a_2 forwardDispatch) {
        super(2);
        this.$this_on = forwardDispatch;
    }

    @Override // s.o.b.p_2
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.ConnectedToNode connectedToNode, PakEvent.GattDisconnected gattDisconnected) {
        ConnectionState.ConnectedToNode connectedToNode2 = connectedToNode;
        PakEvent.GattDisconnected gattDisconnected2 = gattDisconnected;
        i.e(connectedToNode2, "$receiver");
        i.e(gattDisconnected2, "it");
        return new b.d.a.a_2.a_3.a_4<>(new ConnectionState.Disconnected(gattDisconnected2.bleData), PakState.Failed.INSTANCE);
    }
}
