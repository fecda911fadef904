package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.o.b.p_2;
import s.o.c.i;
import s.o.c.j;

/**
 * In ConnectingToNode, NodeConnected moves to ConnectedToNode and reports PakState Waiting,
 * despite the class name.
 */
public final class TransitionToScanningState extends j implements p_2<ConnectionState.ConnectingToNode, PakEvent.NodeConnected, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $this_on;

    public TransitionToScanningState(b.d.a.b_2.a_2 forwardDispatch) {
        super(2);
        this.$this_on = forwardDispatch;
    }

    @Override // s.o.b.p_2
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.ConnectingToNode connectingToNode, PakEvent.NodeConnected nodeConnected) {
        ConnectionState.ConnectingToNode connectingToNode2 = connectingToNode;
        PakEvent.NodeConnected nodeConnected2 = nodeConnected;
        i.e(connectingToNode2, "$receiver");
        i.e(nodeConnected2, "it");
        return new b.d.a.a_2.a_3.a_4<>(new ConnectionState.ConnectedToNode(nodeConnected2.bleData), PakState.Waiting.INSTANCE);
    }
}
