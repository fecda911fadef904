package app.onboarding.ble;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

/**
 * Refreshes the calibration UI when the observed flag changes.
 */
public final class BooleanObserver
implements o.o.r_2 {
    public final CalibrateOnboardingFragment fragment;

    public BooleanObserver(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        this.fragment = calibrateOnboardingFragment;
    }

    /**
     * The new value is ignored; each change rebuilds the calibration UI from current state.
     */
    @Override
    public void a(Object bl) {
        this.fragment.updateCalibrationUi();
    }
}
