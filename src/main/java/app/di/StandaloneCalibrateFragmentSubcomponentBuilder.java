/*
 * Abstract dagger-android builder for the StandaloneCalibrateFragment injector, with no members of
 * its own.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.ui.onboarding.StandaloneCalibrateFragment;

public abstract class StandaloneCalibrateFragmentSubcomponentBuilder extends AndroidInjector.Builder<StandaloneCalibrateFragment> {
}
