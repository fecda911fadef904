package app.di;

import javax.inject.Provider;

/**
 * Returns a new SettingsBuilder on every call; nothing is cached here.
 */
public class SettingsSubcomponentProvider implements Provider<SettingsFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public SettingsSubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public SettingsFragmentSubcomponentBuilder get() {
    return component.new SettingsBuilder(null);
  }
}
