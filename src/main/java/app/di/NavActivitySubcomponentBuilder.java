/*
 * Abstract dagger-android builder for the NavActivity injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.ui.main.NavActivity;

public abstract class NavActivitySubcomponentBuilder extends AndroidInjector.Builder<NavActivity> {
}
