/*
 * Abstract dagger-android builder for the SettingsFragment injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.ui.settings.SettingsFragment;

public abstract class SettingsFragmentSubcomponentBuilder extends AndroidInjector.Builder<SettingsFragment> {
}
