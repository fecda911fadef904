package app.onboarding.ble;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.dialog.CustomAlertDialog;
import app.evreza.car.ui.KeylessViewModel;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.telmeno.evreza.R;

/**
 * Handles both buttons of the passive onboarding screen; id 0 continues, id 1 shows the disclaimer.
 */
public final class OnboardingButtonClickListener
implements View.OnClickListener {
    /**
     * Selects the action: 0 saves the toggle and continues, 1 shows the disclaimer.
     */
    public final int id;
    public final Object target;

    public OnboardingButtonClickListener(int n, Object object) {
        this.id = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int n = this.id;
        if (n != 0) {
            // Any other id throws a NullPointerException on click.
            if (n != 1) {
                throw null;
            }
            Fragment fragment = (OnboardingPassiveFragment) this.target;
            Activity activity = fragment.getActivity();
            // Without an activity, no dialog is shown and the click does nothing.
            if (activity != null) {
                s.o.c.i.d(activity, "activity");
                WindowManager windowManager = activity.getWindowManager();
                s.o.c.i.d(windowManager, "activity.windowManager");
                Display defaultDisplay = windowManager.getDefaultDisplay();
                Point point = new Point();
                // The dialog receives the default display's height in pixels, point.y.
                defaultDisplay.getSize(point);
                CustomAlertDialog dialog = new CustomAlertDialog(activity, point.y);
                dialog.setTitle(R.string.passive_unlock_and_start);
                dialog.setMessageResource(R.string.keyless_disclaimer_text);
                dialog.setPositiveButton(R.string.ok, DismissClickListener.INSTANCE);
                dialog.show();
            }
            return;
        }
        // The toggle is read at click time, so the saved setting matches what is shown; onboarding
        // then continues.
        KeylessViewModel viewModel = (KeylessViewModel) ((OnboardingPassiveFragment) this.target).viewModel.getValue();
        CompoundButton button = (SwitchMaterial) ((OnboardingPassiveFragment) this.target).findViewCached(R.id.passiveStartToggle);
        s.o.c.i.d(button, "passiveStartToggle");
        viewModel.setKeylessEnabled(button.isChecked());
        ((OnboardingPassiveFragment) this.target).notifyContinue();
    }
}
