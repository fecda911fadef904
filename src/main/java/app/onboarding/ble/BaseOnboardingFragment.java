package app.onboarding.ble;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

import dagger.android.support.DaggerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseOnboardingFragment
extends DaggerFragment {
    /**
     * The page of one onboarding step, in BleMode order; onContinue is what its continue button
     * runs (the pager's next page).
     */
    public static BaseOnboardingFragment newInstance(BleMode mode, Function0<Unit> onContinue) {
        BaseOnboardingFragment page;
        switch (mode) {
            case BLE:
                page = new BleOnboardingFragment();
                break;
            case CALIBRATE:
                page = new CalibrateOnboardingFragment();
                break;
            case USAGE:
                page = new OnboardingUseFragment();
                break;
            default:
                page = new OnboardingPassiveFragment();
                break;
        }
        page.onContinue = onContinue;
        return page;
    }

    /**
     * Optional; notifyContinue does nothing while it is null.
     */
    public Function0<Unit> onContinue;

    public void clearViewCache() {
    }

    /**
     * Clears the view cache once the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        // Subclasses calling super.onDestroyView() also get their view cache cleared through clearViewCache.
        super.onDestroyView();
        this.clearViewCache();
    }

    public abstract void onStateUpdate();

    public final void notifyContinue() {
        if (this.onContinue != null) {
            this.onContinue.invoke();
        }
    }
}
