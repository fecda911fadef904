package app.ble;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.PakEvent;
import app.ble.pak.state.PakState;

/**
 * Handles DisconnectAndEvaluate while loading a ticket. It moves to Disconnecting with the event's
 * bleData and reports PakState.Finished.
 */
public final class DeviceStateReducer extends s.o.c.j implements s.o.b.p_2<ConnectionState.LoadingTicket, PakEvent.DisconnectAndEvaluate, b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState>> {
    public final b.d.a.b_2.a_2 scope;

    public DeviceStateReducer(b.d.a.b_2.a_2 scope) {
        super(2);
        this.scope = scope;
    }

    @Override
    public b.d.a.a_2.a_3.a_4<? extends ConnectionState, ? extends PakState> b(ConnectionState.LoadingTicket loadingTicket, PakEvent.DisconnectAndEvaluate disconnectAndEvaluate) {
        ConnectionState state = new ConnectionState.Disconnecting(disconnectAndEvaluate.bleData);
        PakState result = PakState.Finished.INSTANCE;
        return new b.d.a.a_2.a_3.a_4<>(state, result);
    }
}
