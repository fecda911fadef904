package app.di;

import app.onboarding.ble.OnboardingPassiveFragment;

/**
 * Empty subclass that ties the base type to OnboardingPassiveFragment and adds no members.
 */
public abstract class OnboardingPassiveFragmentSubcomponentBuilder extends p.a.a.a_2<OnboardingPassiveFragment> {
}
