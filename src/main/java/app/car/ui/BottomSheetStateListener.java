/*
 * Ties the car fragment's back-press callback to the bottom sheet. State changes switch the
 * callback on when the sheet is fully expanded and off in every other state, while slides change
 * nothing.
 */
package app.car.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telmeno.evreza.ui.main.CarFragment;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    public final CarFragment carFragment;

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
        CarFragment fragment = carFragment;
        boolean expanded;
        // The back-press callback is enabled only while
        // the sheet is fully expanded, and every other state, including dragging, disables it.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            expanded = true;
        } else {
            expanded = false;
        }

        // The callback is shared fragment state, so the most recent sheet state decides whether
        // back presses are intercepted.
        fragment.backPressedCallback.setEnabled(expanded);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        // Only the argument check runs, and slide offsets are not used.
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
    }

    public BottomSheetStateListener(CarFragment fragment) {
        super();
        carFragment = fragment;
    }
}
