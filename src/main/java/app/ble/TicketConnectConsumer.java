/*
 * Reacts to the outcome of a ticket lookup by posting one PakEvent to BleService. With a ticket,
 * it rebuilds the current session params from the state machine with that ticket attached. It then
 * posts FindGattConnection, or GattDisconnected when the service runs as an emulator. Without a
 * ticket, it posts LoadTicketFailed with the Rejected reason for the session given at
 * construction.
 */
package app.ble;

import app.ble.pak.state.FailureReason;
import app.ble.pak.state.PakEvent;
import app.pki.Ticket;
import com.telmeno.evreza.ble.BleService;

import io.reactivex.functions.Consumer;
import java.util.Optional;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class TicketConnectConsumer implements Consumer<Optional<Ticket>> {
    public final BleService service;
    public final BleSessionParams session;

    public TicketConnectConsumer(BleService service, BleSessionParams session) {
        this.service = service;
        this.session = session;
    }

    @Override
    public void accept(Optional<Ticket> ticketOpt) {
        Intrinsics.checkNotNullExpressionValue(ticketOpt, "ticketOpt");
        BleService bleService;
        PakEvent pakEvent;
        if (ticketOpt.isPresent()) {
            // Both branches build the same updated params, and only the posted event differs.
            if (!service.isEmulator) {
                Timber.d("PAKP::BleService::prepareConnectionToNode::Starting connection");
                // The session is read back through the state machine rather than taken from
                // session, which is used only on the no-ticket path.
                BleSessionParams current = this.service.stateMachine.getState().getPairData();
                // same session, now carrying the fetched ticket
                BleSessionParams updated = new BleSessionParams(current.command, current.car, current.config, current.nodeConfig, ticketOpt.get(), 0, 32);
                bleService = this.service;
                pakEvent = new PakEvent.FindGattConnection(updated);
            } else {
                BleSessionParams current = service.stateMachine.getState().getPairData();
                BleSessionParams updated = new BleSessionParams(current.command, current.car, current.config, current.nodeConfig, ticketOpt.get(), 0, 32);
                bleService = this.service;
                pakEvent = new PakEvent.GattDisconnected(updated);
            }
        } else {
            Timber.d("PAKP::BleService::prepareConnectionToNode::No ticket!!!");
            bleService = this.service;
            // An empty Optional counts as a rejection, unlike the Timeout reason that
            // TicketUpdateErrorConsumer uses when the lookup itself errors.
            pakEvent = new PakEvent.LoadTicketFailed(this.session, FailureReason.Rejected.INSTANCE);
        }
        // Exactly one event is posted for each accepted value, on every path.
        bleService.postEvent(pakEvent);
    }
}
