package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

/**
 * Installs the three handlers for the ConnectingToNode state: NodeConnected, GattDisconnected and
 * DisconnectAndEvaluate.
 */
public final class TicketHandlersInstaller extends s.o.c.j implements s.o.b.l<b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.ConnectingToNode>, kotlin.Unit> {
    public static final TicketHandlersInstaller INSTANCE = new TicketHandlersInstaller();

    public TicketHandlersInstaller() {
        super(1);
    }

    @Override
    public kotlin.Unit d(b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.ConnectingToNode> obj) {
        b.d.a.b_2.a_2 dispatcher = (b.d.a.b_2.a_2) obj;
        s.o.c.i.e(dispatcher, "$receiver");
        // Every handler gets this same dispatcher, so all three build their results in one scope.
        TransitionToScanningState transitionToScanningState = new TransitionToScanningState(dispatcher);
        s.o.c.i.f(PakEvent.NodeConnected.class, "clazz");
        dispatcher.a(new b.d.a.c<>(PakEvent.NodeConnected.class, null), transitionToScanningState);
        ConnectedTicketTransition connectedTicketTransition = new ConnectedTicketTransition(dispatcher);
        s.o.c.i.f(PakEvent.GattDisconnected.class, "clazz");
        // In this state GattDisconnected leads to Disconnected. In the Disconnecting state the
        // same event goes to a retry instead.
        dispatcher.a(new b.d.a.c<>(PakEvent.GattDisconnected.class, null), connectedTicketTransition);
        PendingTicketTransition pendingTicketTransition = new PendingTicketTransition(dispatcher);
        s.o.c.i.f(PakEvent.DisconnectAndEvaluate.class, "clazz");
        dispatcher.a(new b.d.a.c<>(PakEvent.DisconnectAndEvaluate.class, null), pendingTicketTransition);
        return s.k.a;
    }
}
