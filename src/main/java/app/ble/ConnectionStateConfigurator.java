package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.k;
import s.o.b.l;
import s.o.c.i;
import s.o.c.j;

/**
 * Sets the transitions leaving LoadingTicket: a failed load, a gatt lookup and
 * disconnect-and-evaluate.
 */
public final class ConnectionStateConfigurator extends j implements l<b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.LoadingTicket>, kotlin.Unit> {
    public static final ConnectionStateConfigurator INSTANCE = new ConnectionStateConfigurator();

    public ConnectionStateConfigurator() {
        super(1);
    }

    @Override // s.o.b.l
    public kotlin.Unit d(b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.LoadingTicket> forwardDispatch) {
        b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.LoadingTicket> forwardDispatch2 = forwardDispatch;
        i.e(forwardDispatch2, "$receiver");
        Class<PakEvent.LoadTicketFailed> cls = PakEvent.LoadTicketFailed.class;
        // Each reducer gets this builder so it can reach the state machine it is registered on.
        forwardDispatch2.a(new b.d.a.c<>(cls, null), new ConnectedStateReducer(forwardDispatch2));
        forwardDispatch2.a(new b.d.a.c<>(PakEvent.FindGattConnection.class, null), new PairingDataReducer(forwardDispatch2));
        forwardDispatch2.a(new b.d.a.c<>(PakEvent.DisconnectAndEvaluate.class, null), new DeviceStateReducer(forwardDispatch2));
        return k.a;
    }
}
