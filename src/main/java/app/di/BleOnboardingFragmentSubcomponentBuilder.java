/*
 * Abstract dagger-android builder for the BleOnboardingFragment injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import app.onboarding.ble.BleOnboardingFragment;

public abstract class BleOnboardingFragmentSubcomponentBuilder extends AndroidInjector.Builder<BleOnboardingFragment> {
}
