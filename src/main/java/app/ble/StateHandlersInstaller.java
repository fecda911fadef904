package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

/**
 * Installs the five handlers for the Disconnected state. The class keeps no fields, so the shared
 * INSTANCE is reused.
 */
public final class StateHandlersInstaller extends s.o.c.j implements s.o.b.l<b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.Disconnected>, kotlin.Unit> {
    public static final StateHandlersInstaller INSTANCE = new StateHandlersInstaller();

    public StateHandlersInstaller() {
        super(1);
    }

    @Override
    public kotlin.Unit d(b.d.a.b_2<ConnectionState, PakEvent, PakState>.a_2<ConnectionState.Disconnected> obj) {
        b.d.a.b_2.a_2 dispatcher = (b.d.a.b_2.a_2) obj;
        s.o.c.i.e(dispatcher, "$receiver");
        // RequestScanStart leads to RequestingScan with Paired.
        ScanResultTransition scanResultTransition = new ScanResultTransition(dispatcher);
        s.o.c.i.f(PakEvent.RequestScanStart.class, "clazz");
        dispatcher.a(new b.d.a.c<>(PakEvent.RequestScanStart.class, null), scanResultTransition);
        // StartScanner leads to ReadyForScanResult with Scanning.
        ConnectedTransition connectedTransition = new ConnectedTransition(dispatcher);
        s.o.c.i.f(PakEvent.StartScanner.class, "clazz");
        dispatcher.a(new b.d.a.c<>(PakEvent.StartScanner.class, null), connectedTransition);
        // WaitForScan leads to ReadyForScanResult without changing PakState.
        ReadyTransition readyTransition = new ReadyTransition(dispatcher);
        s.o.c.i.f(PakEvent.WaitForScan.class, "clazz");
        dispatcher.a(new b.d.a.c<>(PakEvent.WaitForScan.class, null), readyTransition);
        // DisconnectAndEvaluate leads to Disconnecting with Finished.
        RetryTransition retryTransition = new RetryTransition(dispatcher);
        s.o.c.i.f(PakEvent.DisconnectAndEvaluate.class, "clazz");
        dispatcher.a(new b.d.a.c<>(PakEvent.DisconnectAndEvaluate.class, null), retryTransition);
        // Idle leads to ConnectionState.Idle with PakState Connected.
        ErrorTransition errorTransition = new ErrorTransition(dispatcher);
        s.o.c.i.f(PakEvent.Idle.class, "clazz");
        dispatcher.a(new b.d.a.c<>(PakEvent.Idle.class, null), errorTransition);
        return s.k.a;
    }
}
