package app.di;

import javax.inject.Provider;

/**
 * Returns a new SettingsBuilder on every call; nothing is cached here.
 */
public class SettingsFragmentBuilderProvider implements Provider<SettingsFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public SettingsFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public SettingsFragmentSubcomponentBuilder get() {
    return component.new SettingsBuilder();
  }
}
