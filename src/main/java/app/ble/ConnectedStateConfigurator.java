package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.k;
import s.o.b.l;
import s.o.c.i;
import s.o.c.j;

/**
 * Idle has a single exit: DisconnectAndEvaluate, which leads to Disconnecting.
 */
public final class ConnectedStateConfigurator extends j implements l<b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.Idle>, kotlin.Unit> {
    public static final ConnectedStateConfigurator INSTANCE = new ConnectedStateConfigurator();

    public ConnectedStateConfigurator() {
        super(1);
    }

    @Override // s.o.b.l
    public kotlin.Unit d(b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.Idle> forwardDispatch) {
        b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.Idle> forwardDispatch2 = forwardDispatch;
        i.e(forwardDispatch2, "$receiver");
        // The handler reports PakState Finished along with the new state.
        forwardDispatch2.a(new b.d.a.c<>(PakEvent.DisconnectAndEvaluate.class, null), new TransitionToDisconnectedState(forwardDispatch2));
        return k.a;
    }
}
