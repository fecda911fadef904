/*
 * Abstract dagger-android builder for the FwUpdateFragment injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import app.car.ui.FwUpdateFragment;

public abstract class FwUpdateFragmentSubcomponentBuilder extends AndroidInjector.Builder<FwUpdateFragment> {
}
