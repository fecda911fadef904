package app.onboarding.ble;

public abstract class BaseOnboardingFragment
extends p.a.h.b_2 {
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
