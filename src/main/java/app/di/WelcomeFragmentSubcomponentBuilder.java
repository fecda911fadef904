/*
 * Abstract dagger-android builder for the WelcomeFragment injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.ui.login.WelcomeFragment;

public abstract class WelcomeFragmentSubcomponentBuilder extends AndroidInjector.Builder<WelcomeFragment> {
}
