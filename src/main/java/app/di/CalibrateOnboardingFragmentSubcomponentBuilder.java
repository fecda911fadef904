/*
 * Abstract dagger-android builder for the CalibrateOnboardingFragment injector, with no members of
 * its own.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

public abstract class CalibrateOnboardingFragmentSubcomponentBuilder extends AndroidInjector.Builder<CalibrateOnboardingFragment> {
}
