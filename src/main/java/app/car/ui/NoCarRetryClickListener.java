/*
 * Snackbar retry action for the no-car screen. It fetches the car list again, passing false, and
 * then dismisses the snackbar that carried the action.
 */
package app.car.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.telmeno.evreza.ui.main.NoCarFragment;

public final class NoCarRetryClickListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final NoCarFragment fragment;

    @Override
    public final void onClick(View it) {
        NoCarFragment fragment = this.fragment;
        fragment.getViewModel().fetchCars(false);
        this.snackbar.dismiss();
    }

    public NoCarRetryClickListener(Snackbar snackbar, NoCarFragment fragment) {
        this.snackbar = snackbar;
        this.fragment = fragment;
    }
}
