package app.onboarding.ble;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

/**
 * Refreshes the calibration UI when the result state changes.
 */
public final class StateObserver
implements o.o.r_2 {
    public final CalibrateOnboardingFragment fragment;

    public StateObserver(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        this.fragment = calibrateOnboardingFragment;
    }

    /**
     * Ignores the passed state, so even an unchanged result still refreshes the calibration UI.
     */
    @Override
    public void a(Object resultState) {
        this.fragment.updateCalibrationUi();
    }
}
