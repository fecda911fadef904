package app.onboarding.ble;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;

/**
 * Request the ACCESS_FINE_LOCATION and ACTIVITY_RECOGNITION permissions
 */
public final class RequestLocationAndActivityAction
implements PermissionRequest {
    /**
     * A weak reference keeps a pending request from holding the fragment. If the fragment was
     * collected, proceed() does nothing.
     */
    public final WeakReference<CalibrateOnboardingFragment> weakTarget;

    public RequestLocationAndActivityAction(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        Intrinsics.checkNotNullParameter(calibrateOnboardingFragment, "target");
        this.weakTarget = new WeakReference<CalibrateOnboardingFragment>(calibrateOnboardingFragment);
    }

    @Override
    public void proceed() {
        CalibrateOnboardingFragment fragment;
        if ((fragment = this.weakTarget.get()) != null) {
            Intrinsics.checkNotNullExpressionValue(fragment, "weakTarget.get() ?: return");
            // Request code 1 identifies the combined request in the result; the location-only
            // request uses 0.
            fragment.requestPermissions(PermissionLists.LOCATION_AND_ACTIVITY_PERMISSIONS, 1);
        }
    }

    @Override
    public void cancel() {
    }
}
