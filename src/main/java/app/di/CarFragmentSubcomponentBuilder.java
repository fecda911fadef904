/*
 * Abstract dagger-android builder for the CarFragment injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.ui.main.CarFragment;

public abstract class CarFragmentSubcomponentBuilder extends AndroidInjector.Builder<CarFragment> {
}
