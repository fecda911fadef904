/*
 * A LiveData observer that ignores the value it gets and asks the held calibration fragment to
 * redraw its calibration UI, so every change of the flag triggers a full refresh.
 */
package app.onboarding.ble;

import androidx.lifecycle.Observer;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

/**
 * Refreshes the calibration UI when the calibrating flag changes.
 */
public final class CalibratingObserver
implements Observer {
    public final CalibrateOnboardingFragment fragment;

    public CalibratingObserver(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        this.fragment = calibrateOnboardingFragment;
    }

    @Override
    public void onChanged(Object calibrating) {
        this.fragment.updateCalibrationUi();
    }
}
