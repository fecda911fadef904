package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

/**
 * Handles FindGattConnection while loading a ticket. It moves to FindingGattConnection with the
 * event's bleData and reports PakState.Connecting.
 */
public final class PairingDataReducer extends s.o.c.j implements s.o.b.p_2<ConnectionState.LoadingTicket, PakEvent.FindGattConnection, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 scope;

    public PairingDataReducer(b.d.a.b_2.a_2 scope) {
        super(2);
        this.scope = scope;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.LoadingTicket loadingTicket, PakEvent.FindGattConnection findGattConnection) {
        ConnectionState state = new ConnectionState.FindingGattConnection(findGattConnection.bleData);
        PakState result = PakState.Connecting.INSTANCE;
        return new b.d.a.a_2.a_3.a_4<>(state, result);
    }
}
