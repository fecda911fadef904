/*
 * Renders a BLE car status onto the car fragment. It sets the status label, enables or disables
 * the command controls, updates the status text and picks a car image from the asset state. A null
 * status, or a fragment without a context, leaves the screen unchanged.
 */
package app.car.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.CarFragment;

import app.auth.BleStatusViewUpdater;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import se.telmeno.pakblesvc.CarStatus;

public final class CarStatusObserver implements Observer {
    public final CarFragment carFragment;

    @Override
    public void onChanged(Object value) {
        CarStatus status = (CarStatus) value;
        if (status != null) {
            // The context check also stops updates after the fragment detaches, before any cached
            // view is looked up.
            Context ctx = carFragment.getContext();
            if (ctx != null) {
                Intrinsics.checkNotNullExpressionValue(ctx, "context");
                // The label is filled from the connection status alone by the shared status view
                // updater.
                CarStatus.BleConnectionStatus connectionStatus = status.getCarStatus();
                AppCompatTextView bleStatusTV = (AppCompatTextView) carFragment.findCachedView(R.id.bleStatusTV);
                Intrinsics.checkNotNullExpressionValue(bleStatusTV, "bleStatusTV");
                BleStatusViewUpdater.updateStatus(ctx, connectionStatus, bleStatusTV);
                // Controls are enabled only when the connection status equals connected, and every
                // other status disables them.
                CarFragment.setControlsEnabled(carFragment, status.getCarStatus() == CarStatus.BleConnectionStatus.connected);
                CarFragment.updateStatusText(carFragment, status);
                CarFragment fragment = carFragment;
                // The asset state comes from a function held by the status, evaluated anew on each
                // update.
                CarStatus.CarState state = (CarStatus.CarState) status.getCarAssetState().invoke();
                AppCompatImageView carIV = (AppCompatImageView) fragment.findCachedView(R.id.carIV);
                Context fragmentContext = fragment.getContext();
                Drawable drawable;
                // A null context here leaves the drawable null, which clears the image.
                if (fragmentContext != null) {
                    Intrinsics.checkNotNullParameter(state, "$this$carDrawable");
                    // Car image matching which doors and the trunk are open
                    int drawableRes;
                    // The image follows the enum's declaration order, so reordering or adding
                    // CarState constants changes which image shows. For example, ordinal 3 shows
                    // the doors-and-trunk-open image. An ordinal past 7 throws
                    // NoWhenBranchMatchedException.
                    switch (state.ordinal()) {
                        case 0:
                            drawableRes = R.drawable.snow_locked;
                            break;
                        case 1:
                            drawableRes = R.drawable.snow_door_left_open;
                            break;
                        case 2:
                            drawableRes = R.drawable.snow_door_open;
                            break;
                        case 3:
                            drawableRes = R.drawable.snow_doors_trunk_open;
                            break;
                        case 4:
                            drawableRes = R.drawable.snow_left_door_trunk_open;
                            break;
                        case 5:
                            drawableRes = R.drawable.snow_door_right_open;
                            break;
                        case 6:
                            drawableRes = R.drawable.snow_right_door_trunk_open;
                            break;
                        case 7:
                            drawableRes = R.drawable.snow_trunk_open;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    drawable = fragmentContext.getDrawable(drawableRes);
                } else {
                    drawable = null;
                }
                carIV.setImageDrawable(drawable);
            }
        }

    }

    public CarStatusObserver(CarFragment fragment) {
        this.carFragment = fragment;
    }
}
