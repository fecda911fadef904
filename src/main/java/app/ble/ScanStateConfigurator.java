package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.k;
import s.o.b.l;
import s.o.c.i;
import s.o.c.j;

/**
 * Sets the transitions leaving ConnectedToNode: gatt loss ends in Disconnected, a requested
 * teardown in Disconnecting.
 */
public final class ScanStateConfigurator extends j implements l<b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.ConnectedToNode>, kotlin.Unit> {
    public static final ScanStateConfigurator INSTANCE = new ScanStateConfigurator();

    public ScanStateConfigurator() {
        super(1);
    }

    @Override // s.o.b.l
    public kotlin.Unit d(b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.ConnectedToNode> forwardDispatch) {
        b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.ConnectedToNode> forwardDispatch2 = forwardDispatch;
        i.e(forwardDispatch2, "$receiver");
        Class<PakEvent.GattDisconnected> cls = PakEvent.GattDisconnected.class;
        // Gatt loss while connected reports PakState Failed rather than Disconnected.
        forwardDispatch2.a(new b.d.a.c<>(cls, null), new TransitionToPairingState(forwardDispatch2));
        forwardDispatch2.a(new b.d.a.c<>(PakEvent.DisconnectAndEvaluate.class, null), new TransitionToIdleState(forwardDispatch2));
        return k.a;
    }
}
