/*
 * Abstract dagger-android builder for the NoCarFragment injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.ui.main.NoCarFragment;

public abstract class NoCarFragmentSubcomponentBuilder extends AndroidInjector.Builder<NoCarFragment> {
}
