package app.ble;

import com.telmeno.evreza.ble.BleService;
import app.ble.pak.state.FailureReason;
import app.ble.pak.state.PakEvent;

/**
 * Error path of the ticket update. A failed update is reported as Timeout, while a missing ticket
 * is reported as Rejected.
 */
public final class TicketUpdateErrorConsumer<T> implements q.a.q.c {
    public final BleService $service;
    public final BleSessionParams $session;

    public TicketUpdateErrorConsumer(BleService bleService, BleSessionParams bleSessionParams) {
        this.$service = bleService;
        this.$session = bleSessionParams;
    }

    @Override
    public void d(Object obj) {
        // The argument must be a Throwable. Anything else throws ClassCastException here, and no
        // event is posted.
        a0.a.a.c((Throwable) obj, "Failed to update ticket. Stopping scanning for now. BleStateMachine will retry in 3 min.");
        BleService service = this.$service;
        PakEvent.LoadTicketFailed loadTicketFailed = new PakEvent.LoadTicketFailed(this.$session, FailureReason.Timeout.INSTANCE);
        BleService.Companion companion = BleService.Companion;
        service.postEvent(loadTicketFailed);
    }
}
