package app.car.ui;

import androidx.fragment.app.Fragment;

import com.telmeno.evreza.ui.main.CarFragment;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * Like the activity variant, but asks only for fine location, under request code 2. A collected
 * fragment means no request is made.
 */
public final class LocationPermissionRequest implements y.a.a {
    public final WeakReference<CarFragment> targetFragment;

    @Override
    public void a() {
        Fragment fragment = (CarFragment) this.targetFragment.get();
        if (fragment != null) {
            Intrinsics.checkNotNullExpressionValue(fragment, "weakTarget.get() ?: return");
            fragment.requestPermissions(PermissionGroups.locationPermissions, 2);
        }
    }

    public LocationPermissionRequest(CarFragment target) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.targetFragment = new WeakReference<>(target);
    }
}
