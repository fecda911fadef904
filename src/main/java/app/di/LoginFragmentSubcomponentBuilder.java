/*
 * Binds the AndroidInjector builder base to LoginFragment, adding no members.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.ui.login.LoginFragment;

public abstract class LoginFragmentSubcomponentBuilder extends AndroidInjector.Builder<LoginFragment> {
}
