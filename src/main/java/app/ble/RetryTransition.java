package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

import java.util.Objects;

/**
 * Handles DisconnectAndEvaluate while Disconnected. The state moves to Disconnecting and PakState
 * to Finished.
 */
public final class RetryTransition extends s.o.c.j implements s.o.b.p_2<ConnectionState.Disconnected, PakEvent.DisconnectAndEvaluate, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $scope;

    public RetryTransition(b.d.a.b_2.a_2 dispatcher) {
        super(2);
        this.$scope = dispatcher;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.Disconnected obj, PakEvent.DisconnectAndEvaluate obj2) {
        ConnectionState.Disconnected disconnected = (ConnectionState.Disconnected) obj;
        PakEvent.DisconnectAndEvaluate disconnectAndEvaluate = (PakEvent.DisconnectAndEvaluate) obj2;
        s.o.c.i.e(disconnected, "$receiver");
        s.o.c.i.e(disconnectAndEvaluate, "it");
        b.d.a.b_2.a_2 scope = this.$scope;
        // The new state takes the event's bleData. The same result is produced from
        // ConnectingToNode and RequestingScan.
        ConnectionState.Disconnecting disconnecting = new ConnectionState.Disconnecting(disconnectAndEvaluate.bleData);
        PakState.Finished finished = PakState.Finished.INSTANCE;
        // A null scope throws NullPointerException before the result is built.
        Objects.requireNonNull(scope);
        s.o.c.i.f(disconnected, "receiver$0");
        s.o.c.i.f(disconnecting, "state");
        return new b.d.a.a_2.a_3.a_4<>(disconnecting, finished);
    }
}
