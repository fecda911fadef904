package app.di;

import com.telmeno.evreza.ui.settings.SettingsFragment;

/**
 * Empty subclass that ties the base type to SettingsFragment and adds no members.
 */
public abstract class SettingsFragmentSubcomponentBuilder extends p.a.a.a_2<SettingsFragment> {
}
