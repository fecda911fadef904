package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

/**
 * Stateless shared registrar. It wires the LoadTicket, DisconnectAndEvaluate and StartScanner
 * transitions for the ReadyForScanResult state.
 */
public final class ConnectionStateRegistrar extends s.o.c.j
        implements s.o.b.l<b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.ReadyForScanResult>, kotlin.Unit> {
    public static final ConnectionStateRegistrar INSTANCE = new ConnectionStateRegistrar();

    public ConnectionStateRegistrar() {
        super(1);
    }

    @Override
    public kotlin.Unit d(b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.ReadyForScanResult> receiver) {
        receiver.a(new b.d.a.c<>(PakEvent.LoadTicket.class, null), new DiscoveryService(receiver));
        receiver.a(new b.d.a.c<>(PakEvent.DisconnectAndEvaluate.class, null), new DisconnectTransition(receiver));
        receiver.a(new b.d.a.c<>(PakEvent.StartScanner.class, null), new StartScanTransition(receiver));
        return s.k.a;
    }
}
