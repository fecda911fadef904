package app.di;

import javax.inject.Provider;

/**
 * Returns a new StandaloneCalibrateBuilder on every call; nothing is cached here.
 */
public class StandaloneCalibrateFragmentBuilderProvider implements Provider<StandaloneCalibrateFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public StandaloneCalibrateFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public StandaloneCalibrateFragmentSubcomponentBuilder get() {
    return component.new StandaloneCalibrateBuilder();
  }
}
