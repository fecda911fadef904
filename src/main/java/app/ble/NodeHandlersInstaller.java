package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

/**
 * Installs the handlers for the RequestingScan state. The class keeps no fields, so the shared
 * INSTANCE is reused.
 */
public final class NodeHandlersInstaller extends s.o.c.j implements s.o.b.l<b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.RequestingScan>, kotlin.Unit> {
    public static final NodeHandlersInstaller INSTANCE = new NodeHandlersInstaller();

    public NodeHandlersInstaller() {
        super(1);
    }

    @Override
    public kotlin.Unit d(b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.RequestingScan> obj) {
        b.d.a.b_2.a_2 dispatcher = (b.d.a.b_2.a_2) obj;
        s.o.c.i.e(dispatcher, "$receiver");
        // StartScanner leads to ReadyForScanResult with Scanning, and DisconnectAndEvaluate leads
        // to Disconnecting with Finished.
        ConnectingTransition connectingTransition = new ConnectingTransition(dispatcher);
        s.o.c.i.f(PakEvent.StartScanner.class, "clazz");
        dispatcher.a(new b.d.a.c<>(PakEvent.StartScanner.class, null), connectingTransition);
        ConnectedNodeTransition connectedNodeTransition = new ConnectedNodeTransition(dispatcher);
        s.o.c.i.f(PakEvent.DisconnectAndEvaluate.class, "clazz");
        dispatcher.a(new b.d.a.c<>(PakEvent.DisconnectAndEvaluate.class, null), connectedNodeTransition);
        return s.k.a;
    }
}
