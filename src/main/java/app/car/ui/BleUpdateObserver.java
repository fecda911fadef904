/*
 * Reacts to firmware update availability. The first true value seen while the view model's offer
 * flag is false shows a non-cancelable dialog whose update button goes to UpdateConfirmListener. A
 * false value, or a true value after the offer was made, removes the update screen from the car
 * fragment.
 */
package app.car.ui;

import android.content.Context;

import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.CarFragment;

import app.dialog.CustomAlertDialog;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import timber.log.Timber;

public final class BleUpdateObserver implements Observer {
    public final CarFragment carFragment;

    @Override
    public void onChanged(Object value) {
        // A null value fails this check with an exception before anything changes.
        Boolean updateAvailable = (Boolean) value;
        Intrinsics.checkNotNullExpressionValue(updateAvailable, "it");
        if (updateAvailable) {
            CarFragment fragment = this.carFragment;
            // Offer the update only once
            if (!fragment.getBleViewModel().fwUpdateOffered) {
                Object[] logArgs = new Object[0];
                Timber.d("There is a fw update for BLE", logArgs);
                Context context = this.carFragment.getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    CustomAlertDialog d = new CustomAlertDialog(context);
                    d.setTitle(R.string.firmware_update_available);
                    d.setMessageResource(R.string.firmware_update_info);
                    d.setNegativeButton(R.string.later, null);
                    d.setPositiveButton(R.string.update, new UpdateConfirmListener(this));
                    d.setCancelable(false);
                    // The flag is set before the dialog shows, so later true values skip the
                    // dialog. Without a context the flag stays false and the offer can come again.
                    this.carFragment.getBleViewModel().fwUpdateOffered = true;
                    d.show();
                }

                // Returning skips the removal below, so an unmade offer never removes the update
                // screen.
                return;
            }
        }

        CarFragment.removeUpdateFragment(this.carFragment);
    }

    public BleUpdateObserver(CarFragment fragment) {
        this.carFragment = fragment;
    }
}
