/*
 * One click handler class serves both buttons of the passive onboarding page, chosen by the action
 * code given at construction. Code 0 copies the state of the passiveStartToggle switch into the
 * KeylessViewModel and then runs the page's onContinue callback. Code 1 opens an informational
 * dialog sized from the display.
 */
package app.onboarding.ble;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import app.dialog.CustomAlertDialog;
import app.evreza.car.ui.KeylessViewModel;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.telmeno.evreza.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles both buttons of the passive onboarding screen; action 0 continues, action 1 shows the disclaimer.
 */
public final class OnboardingButtonClickListener
implements View.OnClickListener {
    /**
     * Only 0 and 1 are handled; OnboardingPassiveFragment passes 0 for actionBtn and 1 for
     * passiveStartOnboardingBtn.
     */
    public final int action;
    public final OnboardingPassiveFragment fragment;

    public OnboardingButtonClickListener(int action, OnboardingPassiveFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            // Any other action throws a NullPointerException on click.
            if (action != 1) {
                throw null;
            }
            // A fragment that is not attached has no activity, and the click then does nothing.
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                Intrinsics.checkNotNullExpressionValue(activity, "activity");
                WindowManager windowManager = activity.getWindowManager();
                Intrinsics.checkNotNullExpressionValue(windowManager, "activity.windowManager");
                // getSize fills the point with the display width and height in pixels, and only
                // the height, point.y, is passed to the dialog.
                Display defaultDisplay = windowManager.getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                CustomAlertDialog dialog = new CustomAlertDialog(activity, point.y);
                dialog.setTitle(R.string.passive_unlock_and_start);
                dialog.setMessageResource(R.string.keyless_disclaimer_text);
                dialog.setPositiveButton(R.string.ok, DismissClickListener.INSTANCE);
                dialog.show();
            }
            return;
        }
        // Getting the lazy value creates the view model on first use, through the fragment's
        // factory producer.
        KeylessViewModel viewModel = this.fragment.viewModel.getValue();
        CompoundButton button = (SwitchMaterial) this.fragment.findViewCached(R.id.passiveStartToggle);
        Intrinsics.checkNotNullExpressionValue(button, "passiveStartToggle");
        // isChecked gives true or false, and that value is stored before continuing, so the next
        // page already sees the choice.
        viewModel.setKeylessEnabled(button.isChecked());
        // notifyContinue runs onContinue only when it is set, so with no callback the click just
        // saves the setting.
        this.fragment.notifyContinue();
    }
}
