/*
 * Handles ticket update broadcasts by clearing the view model's ticketNotValid flag once CarPrefs
 * reports a valid ticket; if it does not, the flag is left as it was.
 */
package app.evreza.car.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class TicketUpdateReceiver extends BroadcastReceiver {
    public final CarViewModel viewModel;

    public TicketUpdateReceiver(CarViewModel carViewModel) {
        this.viewModel = carViewModel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.viewModel.pakPreferences.hasValidTicket()) {
            this.viewModel.ticketNotValid.setValue(Boolean.FALSE);
        }
    }
}
