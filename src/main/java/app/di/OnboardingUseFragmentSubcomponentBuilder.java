package app.di;

import app.onboarding.ble.OnboardingUseFragment;

/**
 * Empty subclass that ties the base type to OnboardingUseFragment and adds no members.
 */
public abstract class OnboardingUseFragmentSubcomponentBuilder extends p.a.a.a_2<OnboardingUseFragment> {
}
