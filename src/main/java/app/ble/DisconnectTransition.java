package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import java.util.Objects;

/**
 * Handles DisconnectAndEvaluate while in ReadyForScanResult. It moves to Disconnecting with the
 * event's bleData and reports PakState.Finished, not PakState.Disconnected.
 */
public final class DisconnectTransition extends s.o.c.j implements s.o.b.p_2<ConnectionState.ReadyForScanResult, PakEvent.DisconnectAndEvaluate, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 dispatcher;

    public DisconnectTransition(b.d.a.b_2.a_2 dispatcher2) {
        super(2);
        this.dispatcher = dispatcher2;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.ReadyForScanResult obj, PakEvent.DisconnectAndEvaluate obj2) {
        ConnectionState.ReadyForScanResult readyForScanResult = (ConnectionState.ReadyForScanResult) obj;
        PakEvent.DisconnectAndEvaluate disconnectAndEvaluate = (PakEvent.DisconnectAndEvaluate) obj2;
        s.o.c.i.e(readyForScanResult, "$receiver");
        s.o.c.i.e(disconnectAndEvaluate, "it");
        b.d.a.b_2.a_2 dispatcher2 = this.dispatcher;
        // Only the event's bleData goes into the new state; the receiver's data is dropped.
        ConnectionState.Disconnecting disconnecting = new ConnectionState.Disconnecting(disconnectAndEvaluate.bleData);
        PakState.Finished finished = PakState.Finished.INSTANCE;
        // A null dispatcher throws NullPointerException here, after both states are already built.
        Objects.requireNonNull(dispatcher2);
        s.o.c.i.f(readyForScanResult, "receiver$0");
        s.o.c.i.f(disconnecting, "state");
        return new b.d.a.a_2.a_3.a_4<>(disconnecting, finished);
    }
}
