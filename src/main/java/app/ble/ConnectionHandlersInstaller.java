package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

/**
 * Installs the handlers for the Disconnecting state. The class keeps no fields, so the shared
 * INSTANCE can be reused.
 */
public final class ConnectionHandlersInstaller extends s.o.c.j implements s.o.b.l<b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.Disconnecting>, kotlin.Unit> {
    public static final ConnectionHandlersInstaller INSTANCE = new ConnectionHandlersInstaller();

    public ConnectionHandlersInstaller() {
        super(1);
    }

    @Override
    public kotlin.Unit d(b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.Disconnecting> obj) {
        b.d.a.b_2.a_2 dispatcher = (b.d.a.b_2.a_2) obj;
        s.o.c.i.e(dispatcher, "$receiver");
        // While Disconnecting, GattDisconnected goes to TransitionToRetryState and StartScanner
        // goes to TransitionToBondedState. Each handler keeps the dispatcher it was registered
        // with.
        TransitionToRetryState transitionToRetryState = new TransitionToRetryState(dispatcher);
        s.o.c.i.f(PakEvent.GattDisconnected.class, "clazz");
        dispatcher.a(new b.d.a.c<>(PakEvent.GattDisconnected.class, null), transitionToRetryState);
        TransitionToBondedState transitionToBondedState = new TransitionToBondedState(dispatcher);
        s.o.c.i.f(PakEvent.StartScanner.class, "clazz");
        dispatcher.a(new b.d.a.c<>(PakEvent.StartScanner.class, null), transitionToBondedState);
        return s.k.a;
    }
}
