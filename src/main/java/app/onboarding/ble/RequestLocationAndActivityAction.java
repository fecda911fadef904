package app.onboarding.ble;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

import java.lang.ref.WeakReference;

/**
 * Request the ACCESS_FINE_LOCATION and ACTIVITY_RECOGNITION permissions
 */
public final class RequestLocationAndActivityAction
implements y.a.a {
    /**
     * A weak reference keeps a pending request from holding the fragment. If the fragment was
     * collected, a() does nothing.
     */
    public final WeakReference<CalibrateOnboardingFragment> weakTarget;

    public RequestLocationAndActivityAction(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        s.o.c.i.e(calibrateOnboardingFragment, "target");
        this.weakTarget = new WeakReference<CalibrateOnboardingFragment>(calibrateOnboardingFragment);
    }

    @Override
    public void a() {
        CalibrateOnboardingFragment calibrateOnboardingFragment;
        if ((calibrateOnboardingFragment = this.weakTarget.get()) != null) {
            s.o.c.i.d(calibrateOnboardingFragment, "weakTarget.get() ?: return");
            // Request code 1 identifies the combined request in the result; the location-only
            // request uses 0.
            calibrateOnboardingFragment.r0(PermissionLists.LOCATION_AND_ACTIVITY_PERMISSIONS, 1);
        }
    }
}
