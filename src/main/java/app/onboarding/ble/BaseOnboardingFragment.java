package app.onboarding.ble;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

public abstract class BaseOnboardingFragment
extends p.a.h.b_2 {
    /**
     * The page of one onboarding step, in BleMode order; onContinue is what its continue button
     * runs (the pager's next page).
     */
    public static BaseOnboardingFragment newInstance(BleMode mode, kotlin.jvm.functions.Function0<kotlin.Unit> onContinue) {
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
    public kotlin.jvm.functions.Function0<kotlin.Unit> onContinue;

    public void clearViewCache() {
    }

    /**
     * Sets the inherited b0 flag and clears the view cache.
     */
    @Override
    public void V() {
        // Subclasses calling super.V() also get their view cache cleared through clearViewCache.
        b0 = true;
        this.clearViewCache();
    }

    public abstract void onStateUpdate();

    public final void notifyContinue() {
        if (this.onContinue != null) {
            this.onContinue.invoke();
        }
    }
}
