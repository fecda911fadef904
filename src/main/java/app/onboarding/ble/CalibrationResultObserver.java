/*
 * A LiveData observer that discards the new result state and tells the held calibration fragment
 * to rebuild its calibration UI, so each emitted result leads to a refresh.
 */
package app.onboarding.ble;

import androidx.lifecycle.Observer;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

/**
 * Refreshes the calibration UI when the result state changes.
 */
public final class CalibrationResultObserver
implements Observer {
    public final CalibrateOnboardingFragment fragment;

    public CalibrationResultObserver(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        this.fragment = calibrateOnboardingFragment;
    }

    @Override
    public void onChanged(Object resultState) {
        this.fragment.updateCalibrationUi();
    }
}
