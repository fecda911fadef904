/*
 * Abstract dagger-android builder for the OnboardingUseFragment injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import app.onboarding.ble.OnboardingUseFragment;

public abstract class OnboardingUseFragmentSubcomponentBuilder extends AndroidInjector.Builder<OnboardingUseFragment> {
}
