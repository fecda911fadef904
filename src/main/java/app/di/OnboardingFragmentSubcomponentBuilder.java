/*
 * Abstract dagger-android builder for the OnboardingFragment injector, with no members of its own.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.ui.onboarding.OnboardingFragment;

public abstract class OnboardingFragmentSubcomponentBuilder extends AndroidInjector.Builder<OnboardingFragment> {
}
