/*
 * Abstract dagger-android builder for the OnboardingPassiveFragment injector, with no added
 * members.
 */
package app.di;

import dagger.android.AndroidInjector;

import app.onboarding.ble.OnboardingPassiveFragment;

public abstract class OnboardingPassiveFragmentSubcomponentBuilder extends AndroidInjector.Builder<OnboardingPassiveFragment> {
}
