/*
 * Reacts to CarFragment's car fetch status emissions: one status navigates to the no-car screen,
 * one shows an indefinite snackbar with a retry action, and one reveals the car image and
 * refreshes the BLE status text and control enablement. That last step reads the current value of
 * the view model's carStatus, so it reflects whatever status was last posted there. Views come
 * from the fragment's findCachedView, so the fragment's view must exist when a handled status
 * arrives. Null emissions do nothing.
 */
package app.car.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.CarFragment;

import app.auth.BleStatusViewUpdater;
import app.evreza.car.ui.CarFetchStatus;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

import se.telmeno.pakblesvc.CarStatus;

/**
 * A raw Observer, so every value arrives as Object and is cast to CarFetchStatus; a value of any
 * other type throws ClassCastException.
 */
public final class CarFetchStatusObserver implements Observer {
    public final CarFragment carFragment;

    @Override
    public void onChanged(Object value) {
        CarFetchStatus state = (CarFetchStatus) value;
        if (state != null) {
            // Cases follow CarFetchStatus ordinals, so reordering its constants changes behaviour.
            // Ordinals 0, 1 and anything above 4 do nothing.
            switch (state.ordinal()) {
                case 2:
                    // An action-only direction carries no arguments to the no-car screen.
                    FragmentKt.findNavController(this.carFragment).navigate(new ActionOnlyNavDirections(R.id.action_carFragment_to_noCarFragment));
                    break;
                case 3:
                    // The snackbar is anchored to the fragment's main container, which is also
                    // where its text resources are read from.
                    View view = (ConstraintLayout) this.carFragment.findCachedView(R.id.fragment_main_container);
                    // The error stays until the retry action or some other dismissal.
                    Snackbar snackbar = Snackbar.make(view,
                            view.getResources().getText(R.string.unable_to_fetch_cars),
                            Snackbar.LENGTH_INDEFINITE);
                    Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make(\n         \u2026                        )");
                    // RetryClickListener receives this observer, so the retry action can reach the
                    // same fragment.
                    snackbar.setAction(R.string.retry, new RetryClickListener(this));
                    snackbar.show();
                    break;
                case 4:
                    ImageView carImage = (AppCompatImageView) this.carFragment.findCachedView(R.id.carIV);
                    Intrinsics.checkNotNullExpressionValue(carImage, "carIV");
                    // Fade the car image in if it is still hidden
                    if (carImage.getAlpha() == 0.0F) {
                        // Only a fully transparent image starts the animation, so repeated
                        // emissions don't restart it.
                        CarFragment fragment = this.carFragment;
                        AppCompatImageView fadingImage = (AppCompatImageView) fragment.findCachedView(R.id.carIV);
                        Intrinsics.checkNotNullExpressionValue(fadingImage, "carIV");
                        // The image is looked up again before the call, but it is the same carIV
                        // view checked above.
                        fragment.animateAlpha(fadingImage, 0.3F, 1000L);
                    }

                    // Repeats CarStatusObserver's status text and control update using the latest
                    // carStatus value. This is skipped if the status, its connection state or the
                    // context is null.
                    CarStatus status = this.carFragment.getBleViewModel().getCarStatus().getValue();
                    if (status != null) {
                        CarStatus.BleConnectionStatus connectionStatus = status.getCarStatus();
                        if (connectionStatus != null) {
                            Context ctx = this.carFragment.getContext();
                            if (ctx != null) {
                                Intrinsics.checkNotNullExpressionValue(ctx, "context");
                                AppCompatTextView bleStatusTV = (AppCompatTextView) this.carFragment.findCachedView(R.id.bleStatusTV);
                                Intrinsics.checkNotNullExpressionValue(bleStatusTV, "bleStatusTV");
                                BleStatusViewUpdater.updateStatus(ctx, connectionStatus, bleStatusTV);
                                // Controls are enabled only when the status is exactly connected;
                                // every other connection status disables them.
                                CarFragment.setControlsEnabled(this.carFragment, connectionStatus == CarStatus.BleConnectionStatus.connected);
                            }
                        }
                    }
                    break;
            }

        }
    }

    public CarFetchStatusObserver(CarFragment fragment) {
        // The fragment is held for as long as this observer is registered.
        this.carFragment = fragment;
    }
}
