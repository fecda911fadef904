package app.onboarding.ble;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

import java.lang.ref.WeakReference;

/**
 * Request the ACCESS_FINE_LOCATION permission
 */
public final class RequestFineLocationAction
implements y.a.a {
    /**
     * A weak reference keeps a pending request from holding the fragment. If the fragment was
     * collected, a() does nothing.
     */
    public final WeakReference<CalibrateOnboardingFragment> weakTarget;

    public RequestFineLocationAction(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        s.o.c.i.e(calibrateOnboardingFragment, "target");
        this.weakTarget = new WeakReference<CalibrateOnboardingFragment>(calibrateOnboardingFragment);
    }

    @Override
    public void a() {
        CalibrateOnboardingFragment calibrateOnboardingFragment;
        if ((calibrateOnboardingFragment = this.weakTarget.get()) != null) {
            s.o.c.i.d(calibrateOnboardingFragment, "weakTarget.get() ?: return");
            // Request code 0 identifies this request in the result; the combined request uses 1.
            calibrateOnboardingFragment.r0(PermissionLists.FINE_LOCATION_PERMISSIONS, 0);
        }
    }
}
