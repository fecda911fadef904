/*
 * Drives the no-car screen from the ordinal of each observed CarFetchStatus: it shows or hides the
 * fragment's progress indicator, shows a retry snackbar, or navigates to the global user graph. It
 * keeps no state of its own and works only through the fragment it was built with, so every
 * outcome depends on that fragment's views and device config at the time of the update.
 */
package app.car.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import app.evreza.car.ui.CarFetchStatus;
import app.navigation.main.directions.GlobalDirections;

import com.google.android.material.snackbar.Snackbar;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.NoCarFragment;

import timber.log.Timber;

/**
 * Reacts to CarFetchStatus updates on the no-car screen. A null status is ignored.
 */
public final class NoCarStatusObserver<T> implements Observer {
    public final NoCarFragment fragment;

    public NoCarStatusObserver(NoCarFragment noCarFragment) {
        this.fragment = noCarFragment;
    }

    @Override
    public void onChanged(Object value) {
        CarFetchStatus carFetchStatus = (CarFetchStatus) value;
        if (carFetchStatus != null) {
            // This check runs before the ordinal is read, so while signing out no status changes
            // the screen at all, not even hiding the progress indicator.
            if (this.fragment.getDeviceConfig().isSigningOut()) {
                return;
            }
            int ordinal = carFetchStatus.ordinal();
            // Ordinals 0 and 2 skip every branch below and reach the final line that hides
            // progress; ordinal 1 shows it instead.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    this.fragment.setProgressVisible(true);
                    return;
                } else if (ordinal != 2) {
                    if (ordinal != 3) {
                        // Ordinals above 4 leave the screen unchanged.
                        if (ordinal != 4) {
                            return;
                        }
                        NavHostFragment.findNavController(this.fragment).navigate(GlobalDirections.actionGlobalUserGraph());
                        return;
                    }
                    this.fragment.setProgressVisible(false);
                    NoCarFragment fragment = this.fragment;
                    fragment.setProgressVisible(false);
                    // The snackbar is anchored to the main layout and has indefinite length, so it
                    // stays until its retry action is tapped or it is dismissed; the retry
                    // listener gets both the snackbar and the fragment.
                    Snackbar snackbar = Snackbar.make((ConstraintLayout) fragment.findCachedView(R.id.main), fragment.getString(R.string.unable_to_fetch_cars), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.retry, new NoCarRetryClickListener(snackbar, fragment));
                    snackbar.show();
                    Timber.e("SingInStatus error");
                    return;
                }
            }
            this.fragment.setProgressVisible(false);
        }
    }
}
