package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.o.b.p_2;
import s.o.c.i;
import s.o.c.j;

/**
 * In FindingGattConnection, a gatt disconnect moves to Disconnected and reports PakState
 * Disconnected, not Failed as from ConnectedToNode.
 */
public final class TransitionToReadyState extends j implements p_2<ConnectionState.FindingGattConnection, PakEvent.GattDisconnected, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $this_on;

    public TransitionToReadyState(b.d.a.b_2.a_2 forwardDispatch) {
        super(2);
        this.$this_on = forwardDispatch;
    }

    @Override // s.o.b.p_2
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.FindingGattConnection findingGattConnection, PakEvent.GattDisconnected gattDisconnected) {
        ConnectionState.FindingGattConnection findingGattConnection2 = findingGattConnection;
        PakEvent.GattDisconnected gattDisconnected2 = gattDisconnected;
        i.e(findingGattConnection2, "$receiver");
        i.e(gattDisconnected2, "it");
        return new b.d.a.a_2.a_3.a_4<>(new ConnectionState.Disconnected(gattDisconnected2.bleData), PakState.Disconnected.INSTANCE);
    }
}
