/*
 * Continues a deferred permission prompt for fine location plus activity recognition. Proceeding
 * asks the car fragment, if it still exists, for both permissions with request code 3, and
 * cancelling does nothing.
 */
package app.car.ui;

import com.telmeno.evreza.ui.main.CarFragment;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;

public final class LocationActivityPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending request does not keep the fragment reachable. Once the
     * fragment is collected, proceed does nothing.
     */
    public final WeakReference<CarFragment> targetFragment;

    @Override
    public void proceed() {
        CarFragment fragment = this.targetFragment.get();
        if (fragment != null) {
            Intrinsics.checkNotNullExpressionValue(fragment, "weakTarget.get() ?: return");
            fragment.requestPermissions(PermissionGroups.locationAndActivityPermissions, 3);
        }
    }

    @Override
    public void cancel() {
    }

    public LocationActivityPermissionRequest(CarFragment target) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.targetFragment = new WeakReference<>(target);
    }
}
