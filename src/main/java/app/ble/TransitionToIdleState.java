package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.o.b.p_2;
import s.o.c.i;
import s.o.c.j;

/**
 * In ConnectedToNode, DisconnectAndEvaluate moves to Disconnecting and reports PakState Finished,
 * despite the class name.
 */
public final class TransitionToIdleState extends j implements p_2<ConnectionState.ConnectedToNode, PakEvent.DisconnectAndEvaluate, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $this_on;

    public TransitionToIdleState(b.d.a.b_2.a_2 forwardDispatch) {
        super(2);
        this.$this_on = forwardDispatch;
    }

    @Override // s.o.b.p_2
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.ConnectedToNode connectedToNode, PakEvent.DisconnectAndEvaluate disconnectAndEvaluate) {
        ConnectionState.ConnectedToNode connectedToNode2 = connectedToNode;
        PakEvent.DisconnectAndEvaluate disconnectAndEvaluate2 = disconnectAndEvaluate;
        i.e(connectedToNode2, "$receiver");
        i.e(disconnectAndEvaluate2, "it");
        return new b.d.a.a_2.a_3.a_4<>(new ConnectionState.Disconnecting(disconnectAndEvaluate2.bleData), PakState.Finished.INSTANCE);
    }
}
