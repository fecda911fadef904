package app.onboarding.ble;

import com.telmeno.evreza.ui.onboarding.OnboardingFragment;

/**
 * Calls OnboardingFragment.advancePage on the fragment given at construction and returns s.k.a.
 */
public final class OnboardingRefreshAction extends s.o.c.j implements s.o.b.a<kotlin.Unit> {
    public final OnboardingFragment fragment;

    @Override
    public kotlin.Unit invoke() {
        OnboardingFragment.advancePage(this.fragment);
        return s.k.a;
    }

    public OnboardingRefreshAction(OnboardingFragment onboardingFragment) {
        super(0);
        this.fragment = onboardingFragment;
    }
}
