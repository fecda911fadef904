package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

import java.util.Objects;

/**
 * Handles Idle while Disconnected. The state becomes the ConnectionState.Idle singleton and
 * PakState becomes Connected.
 */
public final class ErrorTransition extends s.o.c.j implements s.o.b.p_2<ConnectionState.Disconnected, PakEvent.Idle, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 $scope;

    public ErrorTransition(b.d.a.b_2.a_2 dispatcher) {
        super(2);
        this.$scope = dispatcher;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.Disconnected obj, PakEvent.Idle obj2) {
        ConnectionState.Disconnected disconnected = (ConnectionState.Disconnected) obj;
        PakEvent.Idle idle = (PakEvent.Idle) obj2;
        s.o.c.i.e(disconnected, "$receiver");
        s.o.c.i.e(idle, "it");
        b.d.a.b_2.a_2 scope = this.$scope;
        // Idle is a shared singleton, so no data from the event or the receiver survives this
        // transition.
        ConnectionState.Idle idleState = ConnectionState.Idle.INSTANCE;
        PakState.Connected connected = PakState.Connected.INSTANCE;
        // A null scope throws NullPointerException before the result is built.
        Objects.requireNonNull(scope);
        s.o.c.i.f(disconnected, "receiver$0");
        s.o.c.i.f(idleState, "state");
        return new b.d.a.a_2.a_3.a_4<>(idleState, connected);
    }
}
