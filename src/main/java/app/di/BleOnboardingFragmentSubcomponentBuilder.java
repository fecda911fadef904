package app.di;

import app.onboarding.ble.BleOnboardingFragment;

/**
 * Empty subclass that ties the base type to BleOnboardingFragment and adds no members.
 */
public abstract class BleOnboardingFragmentSubcomponentBuilder extends p.a.a.a_2<BleOnboardingFragment> {
}
