package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import java.util.Objects;

/**
 * Handles StartScanner while already in ReadyForScanResult. It keeps that state type but with the
 * event's pairData, and reports Scanning.
 */
public final class StartScanTransition extends s.o.c.j implements s.o.b.p_2<ConnectionState.ReadyForScanResult, PakEvent.StartScanner, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 dispatcher;

    public StartScanTransition(b.d.a.b_2.a_2 dispatcher2) {
        super(2);
        this.dispatcher = dispatcher2;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.ReadyForScanResult obj, PakEvent.StartScanner obj2) {
        ConnectionState.ReadyForScanResult readyForScanResult = (ConnectionState.ReadyForScanResult) obj;
        PakEvent.StartScanner startScanner = (PakEvent.StartScanner) obj2;
        s.o.c.i.e(readyForScanResult, "$receiver");
        s.o.c.i.e(startScanner, "it");
        b.d.a.b_2.a_2 dispatcher2 = this.dispatcher;
        // A fresh state replaces the receiver, so the receiver's old pairData is discarded.
        ConnectionState.ReadyForScanResult readyForScanResult2 = new ConnectionState.ReadyForScanResult(startScanner.pairData);
        PakState.Scanning scanning = PakState.Scanning.INSTANCE;
        // A null dispatcher throws NullPointerException here, after both states are already built.
        Objects.requireNonNull(dispatcher2);
        s.o.c.i.f(readyForScanResult, "receiver$0");
        s.o.c.i.f(readyForScanResult2, "state");
        return new b.d.a.a_2.a_3.a_4<>(readyForScanResult2, scanning);
    }
}
