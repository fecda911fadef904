package app.car.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.evreza.car.ui.CarStatus2;

import com.google.android.material.snackbar.Snackbar;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.NoCarFragment;

/**
 * Reacts to CarStatus2 updates on the no-car screen. A null status is ignored.
 */
public final class NoCarStatusObserver<T> implements o.o.r_2 {
    public final NoCarFragment fragment;

    public NoCarStatusObserver(NoCarFragment noCarFragment) {
        this.fragment = noCarFragment;
    }

    @Override // o.o.r_2
    public void a(Object obj) {
        CarStatus2 carStatus2 = (CarStatus2) obj;
        if (carStatus2 != null) {
            // While signing out, status updates leave the screen untouched.
            if (this.fragment.getDeviceConfig().isSigningOut()) {
                return;
            }
            int ordinal = carStatus2.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    this.fragment.setProgressVisible(true);
                    return;
                } else if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            return;
                        }
                        o.i.b.d.p(this.fragment).navigate(b.c.a.c.a.g());
                        return;
                    }
                    // The fourth constant hides progress and shows an indefinite snackbar with a
                    // retry action.
                    this.fragment.setProgressVisible(false);
                    NoCarFragment fragment = this.fragment;
                    fragment.setProgressVisible(false);
                    Snackbar snackbar = Snackbar.make((ConstraintLayout) fragment.findCachedView(R.id.main), fragment.C(R.string.unable_to_fetch_cars), -2);
                    snackbar.setAction(R.string.retry, new NoCarRetryClickListener(snackbar, fragment));
                    snackbar.show();
                    a0.a.a.a("SingInStatus error");
                    return;
                }
            }
            // The first and third constants end here. The second shows progress, and constants
            // past the fifth are ignored.
            this.fragment.setProgressVisible(false);
        }
    }
}
