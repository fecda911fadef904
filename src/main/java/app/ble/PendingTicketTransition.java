package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

import java.util.Objects;

/**
 * Handles DisconnectAndEvaluate while in ConnectingToNode. The state moves to Disconnecting and
 * PakState to Finished, the same result RetryTransition gives from Disconnected.
 */
public final class PendingTicketTransition extends s.o.c.j implements s.o.b.p_2<ConnectionState.ConnectingToNode, PakEvent.DisconnectAndEvaluate, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $scope;

    public PendingTicketTransition(b.d.a.b_2.a_2 dispatcher) {
        super(2);
        this.$scope = dispatcher;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.ConnectingToNode obj, PakEvent.DisconnectAndEvaluate obj2) {
        ConnectionState.ConnectingToNode connectingToNode = (ConnectionState.ConnectingToNode) obj;
        PakEvent.DisconnectAndEvaluate disconnectAndEvaluate = (PakEvent.DisconnectAndEvaluate) obj2;
        s.o.c.i.e(connectingToNode, "$receiver");
        s.o.c.i.e(disconnectAndEvaluate, "it");
        b.d.a.b_2.a_2 scope = this.$scope;
        // Built from the event's bleData, so whatever the ConnectingToNode receiver held is not
        // carried over.
        ConnectionState.Disconnecting disconnecting = new ConnectionState.Disconnecting(disconnectAndEvaluate.bleData);
        PakState.Finished finished = PakState.Finished.INSTANCE;
        // A null scope throws NullPointerException here, before a result is returned.
        Objects.requireNonNull(scope);
        s.o.c.i.f(connectingToNode, "receiver$0");
        s.o.c.i.f(disconnecting, "state");
        return new b.d.a.a_2.a_3.a_4<>(disconnecting, finished);
    }
}
