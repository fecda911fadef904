/*
 * Wraps the onboarding fragment's page advance as a Kotlin zero-argument function object, so it
 * can be passed wherever a Function0 is expected and run later, any number of times.
 */
package app.onboarding.ble;

import com.telmeno.evreza.ui.onboarding.OnboardingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Calls OnboardingFragment.advancePage on the fragment given at construction and returns Unit.
 */
public final class AdvancePageAction extends Lambda<Unit> implements Function0<Unit> {
    public final OnboardingFragment fragment;

    @Override
    public Unit invoke() {
        OnboardingFragment.advancePage(this.fragment);
        return Unit.INSTANCE;
    }

    public AdvancePageAction(OnboardingFragment onboardingFragment) {
        // The Lambda base takes the function's arity, zero here.
        super(0);
        this.fragment = onboardingFragment;
    }
}
