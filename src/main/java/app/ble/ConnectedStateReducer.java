package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

/**
 * Handles LoadTicketFailed while loading a ticket. It moves to LoadingTicketFailed, keeping
 * bleData and reason, and reports PakState.Ready.
 */
public final class ConnectedStateReducer extends s.o.c.j implements s.o.b.p_2<ConnectionState.LoadingTicket, PakEvent.LoadTicketFailed, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 scope;

    public ConnectedStateReducer(b.d.a.b_2.a_2 scope) {
        super(2);
        this.scope = scope;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.LoadingTicket loadingTicket, PakEvent.LoadTicketFailed loadTicketFailed) {
        ConnectionState.LoadingTicketFailed state = new ConnectionState.LoadingTicketFailed(loadTicketFailed.bleData, loadTicketFailed.reason);
        PakState result = PakState.Ready.INSTANCE;
        return new b.d.a.a_2.a_3.a_4<>(state, result);
    }
}
