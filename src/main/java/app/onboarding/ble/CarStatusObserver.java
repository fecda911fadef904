/*
 * A LiveData observer that ignores the car status it receives and has the held calibration
 * fragment redraw its calibration UI whenever that status is emitted.
 */
package app.onboarding.ble;

import androidx.lifecycle.Observer;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

/**
 * Refreshes the calibration UI when the car status changes.
 */
public final class CarStatusObserver
implements Observer {
    public final CalibrateOnboardingFragment fragment;

    public CarStatusObserver(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        this.fragment = calibrateOnboardingFragment;
    }

    @Override
    public void onChanged(Object carStatus) {
        this.fragment.updateCalibrationUi();
    }
}
