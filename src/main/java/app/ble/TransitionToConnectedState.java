package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.o.b.p_2;
import s.o.c.i;
import s.o.c.j;

/**
 * In LoadingTicketFailed, DisconnectAndEvaluate moves to Disconnecting and reports PakState
 * Finished, despite the class name.
 */
public final class TransitionToConnectedState extends j implements p_2<ConnectionState.LoadingTicketFailed, PakEvent.DisconnectAndEvaluate, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $this_on;

    public TransitionToConnectedState(b.d.a.b_2.a_2 forwardDispatch) {
        super(2);
        this.$this_on = forwardDispatch;
    }

    @Override // s.o.b.p_2
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.LoadingTicketFailed loadingTicketFailed, PakEvent.DisconnectAndEvaluate disconnectAndEvaluate) {
        ConnectionState.LoadingTicketFailed loadingTicketFailed2 = loadingTicketFailed;
        PakEvent.DisconnectAndEvaluate disconnectAndEvaluate2 = disconnectAndEvaluate;
        i.e(loadingTicketFailed2, "$receiver");
        i.e(disconnectAndEvaluate2, "it");
        return new b.d.a.a_2.a_3.a_4<>(new ConnectionState.Disconnecting(disconnectAndEvaluate2.bleData), PakState.Finished.INSTANCE);
    }
}
