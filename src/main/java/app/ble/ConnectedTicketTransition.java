package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

import java.util.Objects;

/**
 * Handles GattDisconnected while in ConnectingToNode. The connection state falls back to
 * Disconnected and PakState becomes Disconnected.
 */
public final class ConnectedTicketTransition extends s.o.c.j implements s.o.b.p_2<ConnectionState.ConnectingToNode, PakEvent.GattDisconnected, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $scope;

    public ConnectedTicketTransition(b.d.a.b_2.a_2 dispatcher) {
        super(2);
        this.$scope = dispatcher;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.ConnectingToNode obj, PakEvent.GattDisconnected obj2) {
        ConnectionState.ConnectingToNode connectingToNode = (ConnectionState.ConnectingToNode) obj;
        PakEvent.GattDisconnected gattDisconnected = (PakEvent.GattDisconnected) obj2;
        s.o.c.i.e(connectingToNode, "$receiver");
        s.o.c.i.e(gattDisconnected, "it");
        b.d.a.b_2.a_2 scope = this.$scope;
        // The new state is built from the event's bleData, not from the receiver, so it holds the
        // data the event arrived with.
        ConnectionState.Disconnected disconnected = new ConnectionState.Disconnected(gattDisconnected.bleData);
        PakState.Disconnected disconnecting = PakState.Disconnected.INSTANCE;
        // Throws NullPointerException if this transition was built with a null scope, before any
        // result is produced.
        Objects.requireNonNull(scope);
        s.o.c.i.f(connectingToNode, "receiver$0");
        s.o.c.i.f(disconnected, "state");
        // transition to the new state together with its side effect
        return new b.d.a.a_2.a_3.a_4<>(disconnected, disconnecting);
    }
}
