package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import s.k;
import s.o.b.l;
import s.o.c.i;
import s.o.c.j;

/**
 * Sets the three exits from FindingGattConnection, each keyed by event class.
 */
public final class ConnectingStateConfigurator extends j implements l<b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.FindingGattConnection>, kotlin.Unit> {
    public static final ConnectingStateConfigurator INSTANCE = new ConnectingStateConfigurator();

    public ConnectingStateConfigurator() {
        super(1);
    }

    @Override // s.o.b.l
    public kotlin.Unit d(b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.FindingGattConnection> forwardDispatch) {
        b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.FindingGattConnection> forwardDispatch2 = forwardDispatch;
        i.e(forwardDispatch2, "$receiver");
        Class<PakEvent.ConnectToNode> cls = PakEvent.ConnectToNode.class;
        // ConnectToNode advances to ConnectingToNode with PakState Unpaired.
        forwardDispatch2.a(new b.d.a.c<>(cls, null), new TransitionToDisconnectingState(forwardDispatch2));
        // Gatt loss here reports Disconnected; DisconnectAndEvaluate below leads to Disconnecting
        // with Finished.
        forwardDispatch2.a(new b.d.a.c<>(PakEvent.GattDisconnected.class, null), new TransitionToReadyState(forwardDispatch2));
        forwardDispatch2.a(new b.d.a.c<>(PakEvent.DisconnectAndEvaluate.class, null), new TransitionToWritingState(forwardDispatch2));
        return k.a;
    }
}
