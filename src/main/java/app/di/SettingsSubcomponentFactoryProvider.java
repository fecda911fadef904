package app.di;

import javax.inject.Provider;

/**
 * Returns a new StandaloneCalibrateBuilder on every call; nothing is cached here.
 */
public class SettingsSubcomponentFactoryProvider implements Provider<StandaloneCalibrateFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public SettingsSubcomponentFactoryProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public StandaloneCalibrateFragmentSubcomponentBuilder get() {
    return component.new StandaloneCalibrateBuilder(null);
  }
}
