package app.ble;

import app.ble.pak.state.FailureReason;
import app.ble.pak.state.PakEvent;
import app.pki.Ticket;
import com.telmeno.evreza.ble.BleService;

import java.util.Optional;

/**
 * Takes the result of a ticket lookup and posts exactly one PakEvent to the service, whichever
 * branch runs.
 */
public final class TicketConnectConsumer<T> implements q.a.q.c {
    public final BleService $service;
    public final BleSessionParams $session;

    public TicketConnectConsumer(BleService bleService, BleSessionParams bleSessionParams) {
        this.$service = bleService;
        this.$session = bleSessionParams;
    }

    @Override
    public void d(Object obj) {
        Optional optional = (Optional) obj;
        s.o.c.i.d(optional, "ticketOpt");
        BleService bleService;
        PakEvent pakEvent;
        // When a ticket is present, the session is rebuilt around it. A real device then gets
        // FindGattConnection, and an emulator gets GattDisconnected with the same updated session.
        if (optional.isPresent()) {
            BleService service = this.$service;
            if (!service.isEmulator) {
                a0.a.a.c.a("PAKP::BleService::prepareConnectionToNode::Starting connection", new Object[0]);
                // The session is read back through the state machine rather than taken from
                // $session, which is used only on the no-ticket path.
                BleSessionParams current = this.$service.stateMachine.getState().getPairData();
                // same session, now carrying the fetched ticket
                BleSessionParams updated = new BleSessionParams(current.command, current.car, current.config, current.nodeConfig, (Ticket) optional.get(), 0, 32);
                bleService = this.$service;
                pakEvent = new PakEvent.FindGattConnection(updated);
            } else {
                BleSessionParams current = service.stateMachine.getState().getPairData();
                BleSessionParams updated = new BleSessionParams(current.command, current.car, current.config, current.nodeConfig, (Ticket) optional.get(), 0, 32);
                bleService = this.$service;
                pakEvent = new PakEvent.GattDisconnected(updated);
            }
        } else {
            // An empty Optional is reported as LoadTicketFailed with Rejected, carrying the
            // session this consumer was created with.
            a0.a.a.c.a("PAKP::BleService::prepareConnectionToNode::No ticket!!!", new Object[0]);
            bleService = this.$service;
            pakEvent = new PakEvent.LoadTicketFailed(this.$session, FailureReason.Rejected.INSTANCE);
            BleService.Companion companion = BleService.Companion;
        }
        // This single post covers all three branches, so each branch must assign both bleService
        // and pakEvent.
        bleService.postEvent(pakEvent);
    }
}
