package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;
import java.util.Objects;

/**
 * Handles LoadTicket while in ReadyForScanResult. It moves to LoadingTicket with the event's
 * bleData and reports PakState.Loading.
 */
public final class DiscoveryService extends s.o.c.j implements s.o.b.p_2<ConnectionState.ReadyForScanResult, PakEvent.LoadTicket, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 dispatcher;

    public DiscoveryService(b.d.a.b_2.a_2 dispatcher2) {
        super(2);
        this.dispatcher = dispatcher2;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.ReadyForScanResult obj, PakEvent.LoadTicket obj2) {
        ConnectionState.ReadyForScanResult readyForScanResult = (ConnectionState.ReadyForScanResult) obj;
        PakEvent.LoadTicket loadTicket = (PakEvent.LoadTicket) obj2;
        s.o.c.i.e(readyForScanResult, "$receiver");
        s.o.c.i.e(loadTicket, "it");
        b.d.a.b_2.a_2 dispatcher2 = this.dispatcher;
        // The new state takes bleData from the event; nothing from the receiver is carried over.
        ConnectionState.LoadingTicket loadingTicket = new ConnectionState.LoadingTicket(loadTicket.bleData);
        PakState.Loading loading = PakState.Loading.INSTANCE;
        // A null dispatcher throws NullPointerException here, after both states are already built.
        Objects.requireNonNull(dispatcher2);
        s.o.c.i.f(readyForScanResult, "receiver$0");
        s.o.c.i.f(loadingTicket, "state");
        return new b.d.a.a_2.a_3.a_4<>(loadingTicket, loading);
    }
}
