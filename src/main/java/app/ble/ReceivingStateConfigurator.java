package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.k;
import s.o.b.l;
import s.o.c.i;
import s.o.c.j;

/**
 * Sets the transitions leaving LoadingTicketFailed: retry on LoadTicket, or tear down on
 * DisconnectAndEvaluate.
 */
public final class ReceivingStateConfigurator extends j implements l<b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.LoadingTicketFailed>, kotlin.Unit> {
    public static final ReceivingStateConfigurator INSTANCE = new ReceivingStateConfigurator();

    public ReceivingStateConfigurator() {
        super(1);
    }

    @Override // s.o.b.l
    public kotlin.Unit d(b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.LoadingTicketFailed> forwardDispatch) {
        b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.LoadingTicketFailed> forwardDispatch2 = forwardDispatch;
        i.e(forwardDispatch2, "$receiver");
        Class<PakEvent.LoadTicket> cls = PakEvent.LoadTicket.class;
        // A retried load returns to LoadingTicket with PakState Loading.
        forwardDispatch2.a(new b.d.a.c<>(cls, null), new TransitionToConnectingState(forwardDispatch2));
        forwardDispatch2.a(new b.d.a.c<>(PakEvent.DisconnectAndEvaluate.class, null), new TransitionToConnectedState(forwardDispatch2));
        return k.a;
    }
}
