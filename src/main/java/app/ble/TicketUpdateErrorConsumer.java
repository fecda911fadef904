/*
 * Error side of the ticket update subscription. It logs the throwable and posts LoadTicketFailed
 * for the session captured at construction. The failed update therefore reaches the service as a
 * Timeout, not a Rejected failure.
 */
package app.ble;

import com.telmeno.evreza.ble.BleService;
import io.reactivex.functions.Consumer;
import app.ble.pak.state.FailureReason;
import app.ble.pak.state.PakEvent;
import timber.log.Timber;

public final class TicketUpdateErrorConsumer implements Consumer<Throwable> {
    public final BleService service;
    public final BleSessionParams session;

    public TicketUpdateErrorConsumer(BleService service, BleSessionParams session) {
        this.service = service;
        this.session = session;
    }

    @Override
    public void accept(Throwable error) {
        Timber.e(error, "Failed to update ticket. Stopping scanning for now. BleStateMachine will retry in 3 min.");
        // The stored session is used as is, without reading the state machine's current params.
        PakEvent.LoadTicketFailed loadTicketFailed = new PakEvent.LoadTicketFailed(this.session, FailureReason.Timeout.INSTANCE);
        service.postEvent(loadTicketFailed);
    }
}
