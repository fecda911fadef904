/*
 * Abstract dagger-android builder for the LogoutActivity injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.ui.login.LogoutActivity;

public abstract class LogoutActivitySubcomponentBuilder extends AndroidInjector.Builder<LogoutActivity> {
}
