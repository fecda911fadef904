package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.o.b.p_2;
import s.o.c.i;
import s.o.c.j;

/**
 * In Idle, DisconnectAndEvaluate moves to Disconnecting and reports PakState Finished.
 */
public final class TransitionToDisconnectedState extends j implements p_2<ConnectionState.Idle, PakEvent.DisconnectAndEvaluate, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $this_on;

    public TransitionToDisconnectedState(b.d.a.b_2.a_2 forwardDispatch) {
        super(2);
        this.$this_on = forwardDispatch;
    }

    @Override // s.o.b.p_2
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.Idle idle, PakEvent.DisconnectAndEvaluate disconnectAndEvaluate) {
        ConnectionState.Idle idle2 = idle;
        PakEvent.DisconnectAndEvaluate disconnectAndEvaluate2 = disconnectAndEvaluate;
        i.e(idle2, "$receiver");
        i.e(disconnectAndEvaluate2, "it");
        return new b.d.a.a_2.a_3.a_4<>(new ConnectionState.Disconnecting(disconnectAndEvaluate2.bleData), PakState.Finished.INSTANCE);
    }
}
