package app.onboarding.ble;

import android.content.Context;
import android.widget.TextView;

import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.onboarding.OnboardingFragment;

import se.telmeno.pakblesvc.CarStatus;

/**
 * Sets the lock button's icon, text, visibility and enabled state from each CarStatus.
 */
public final class CarStatusObserver2 implements o.o.r_2 {
    public final OnboardingFragment fragment;

    public CarStatusObserver2(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public final void a(Object obj) {
        boolean connected;
        int drawableRes;
        int textRes;
        Context context;
        CarStatus carStatus = (CarStatus) obj;
        // A null status changes nothing but the enabled state, which becomes false.
        if (carStatus != null) {
            if (carStatus.getCarStatus() == CarStatus.BleConnectionStatus.connected) {
                connected = true;
            } else {
                connected = false;
            }
            // Lock ordinals 0 and 2 show the unlock icon and text, and 1 shows the lock ones. Any
            // other ordinal throws s.d, so adding enum constants reaches that throw.
            int ordinal = carStatus.getLockStatus().ordinal();
            if (ordinal == 0) {
                drawableRes = R.drawable.ic_unlocked_small;
                textRes = R.string.unlock_car;
            } else if (ordinal == 1) {
                drawableRes = R.drawable.ic_locked_small;
                textRes = R.string.lock_car;
            } else if (ordinal == 2) {
                drawableRes = R.drawable.ic_unlocked_small;
                textRes = R.string.unlock_car;
            } else {
                throw new s.d();
            }
            TextView textView = (TextView) this.fragment.findViewCached(R.id.lock);
            context = this.fragment.getContext();
            // Without a context no icon is drawn, but the text is still set.
            textView.setCompoundDrawablesWithIntrinsicBounds(context != null ? o.b.d.a.a.a(context, drawableRes) : null, null, null, null);
            ((TextView) this.fragment.findViewCached(R.id.lock)).setText(textRes);
            // The button is shown only when the connection status ordinal is 3; otherwise it is
            // hidden with 8 (View.GONE).
            if (carStatus.getCarStatus().ordinal() != 3) {
                TextView textView2 = (TextView) this.fragment.findViewCached(R.id.lock);
                s.o.c.i.d(textView2, "lock");
                textView2.setVisibility(8);
            } else {
                this.fragment.updateLockVisibility();
            }
        } else {
            connected = false;
        }
        // The enabled state is set even while the button is hidden, and it is true only for a
        // connected status.
        TextView textView3 = (TextView) this.fragment.findViewCached(R.id.lock);
        s.o.c.i.d(textView3, "lock");
        textView3.setEnabled(connected);
    }
}
