package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.o.b.p_2;
import s.o.c.i;
import s.o.c.j;

/**
 * In LoadingTicketFailed, LoadTicket goes back to LoadingTicket and reports PakState Loading, so a
 * failed load can be retried.
 */
public final class TransitionToConnectingState extends j implements p_2<ConnectionState.LoadingTicketFailed, PakEvent.LoadTicket, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $this_on;

    public TransitionToConnectingState(b.d.a.b_2.a_2 forwardDispatch) {
        super(2);
        this.$this_on = forwardDispatch;
    }

    @Override // s.o.b.p_2
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.LoadingTicketFailed loadingTicketFailed, PakEvent.LoadTicket loadTicket) {
        ConnectionState.LoadingTicketFailed loadingTicketFailed2 = loadingTicketFailed;
        PakEvent.LoadTicket loadTicket2 = loadTicket;
        i.e(loadingTicketFailed2, "$receiver");
        i.e(loadTicket2, "it");
        return new b.d.a.a_2.a_3.a_4<>(new ConnectionState.LoadingTicket(loadTicket2.bleData), PakState.Loading.INSTANCE);
    }
}
