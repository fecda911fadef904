/*
 * Continues a deferred fine-location prompt. Proceeding asks the car fragment for the permission
 * with request code 2, if the fragment has not been collected, and cancelling does nothing.
 */
package app.car.ui;

import com.telmeno.evreza.ui.main.CarFragment;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;

public final class LocationPermissionRequest implements PermissionRequest {
    public final WeakReference<CarFragment> targetFragment;

    @Override
    public void proceed() {
        CarFragment fragment = this.targetFragment.get();
        if (fragment != null) {
            Intrinsics.checkNotNullExpressionValue(fragment, "weakTarget.get() ?: return");
            // Code 2 keeps this result apart from the code 3 request for location with activity
            // recognition.
            fragment.requestPermissions(PermissionGroups.locationPermissions, 2);
        }
    }

    @Override
    public void cancel() {
    }

    public LocationPermissionRequest(CarFragment target) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.targetFragment = new WeakReference<>(target);
    }
}
