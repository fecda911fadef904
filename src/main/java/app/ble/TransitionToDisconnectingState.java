package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.o.b.p_2;
import s.o.c.i;
import s.o.c.j;

/**
 * In FindingGattConnection, ConnectToNode moves to ConnectingToNode and reports PakState Unpaired,
 * despite the class name.
 */
public final class TransitionToDisconnectingState extends j implements p_2<ConnectionState.FindingGattConnection, PakEvent.ConnectToNode, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $this_on;

    public TransitionToDisconnectingState(b.d.a.b_2.a_2 forwardDispatch) {
        super(2);
        this.$this_on = forwardDispatch;
    }

    @Override // s.o.b.p_2
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.FindingGattConnection findingGattConnection, PakEvent.ConnectToNode connectToNode) {
        ConnectionState.FindingGattConnection findingGattConnection2 = findingGattConnection;
        PakEvent.ConnectToNode connectToNode2 = connectToNode;
        i.e(findingGattConnection2, "$receiver");
        i.e(connectToNode2, "it");
        return new b.d.a.a_2.a_3.a_4<>(new ConnectionState.ConnectingToNode(connectToNode2.bleData), PakState.Unpaired.INSTANCE);
    }
}
