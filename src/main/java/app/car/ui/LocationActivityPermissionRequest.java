package app.car.ui;

import androidx.fragment.app.Fragment;

import com.telmeno.evreza.ui.main.CarFragment;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the fragment weakly so a pending request does not keep it alive. If the fragment has been
 * collected, nothing is requested. Request code 3 identifies the result.
 */
public final class LocationActivityPermissionRequest implements y.a.a {
    public final WeakReference<CarFragment> targetFragment;

    @Override
    public void a() {
        Fragment fragment = (CarFragment) this.targetFragment.get();
        if (fragment != null) {
            Intrinsics.checkNotNullExpressionValue(fragment, "weakTarget.get() ?: return");
            fragment.requestPermissions(PermissionGroups.locationAndActivityPermissions, 3);
        }
    }

    public LocationActivityPermissionRequest(CarFragment target) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.targetFragment = new WeakReference<>(target);
    }
}
