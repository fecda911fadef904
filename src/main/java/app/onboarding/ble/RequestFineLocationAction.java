package app.onboarding.ble;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;

/**
 * Request the ACCESS_FINE_LOCATION permission
 */
public final class RequestFineLocationAction
implements PermissionRequest {
    /**
     * A weak reference keeps a pending request from holding the fragment. If the fragment was
     * collected, proceed() does nothing.
     */
    public final WeakReference<CalibrateOnboardingFragment> weakTarget;

    public RequestFineLocationAction(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        Intrinsics.checkNotNullParameter(calibrateOnboardingFragment, "target");
        this.weakTarget = new WeakReference<CalibrateOnboardingFragment>(calibrateOnboardingFragment);
    }

    @Override
    public void proceed() {
        CalibrateOnboardingFragment fragment;
        if ((fragment = this.weakTarget.get()) != null) {
            Intrinsics.checkNotNullExpressionValue(fragment, "weakTarget.get() ?: return");
            // Request code 0 identifies this request in the result; the combined request uses 1.
            fragment.requestPermissions(PermissionLists.FINE_LOCATION_PERMISSIONS, 0);
        }
    }

    @Override
    public void cancel() {
    }
}
