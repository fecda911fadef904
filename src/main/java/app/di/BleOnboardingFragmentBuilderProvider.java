package app.di;

import javax.inject.Provider;

/**
 * Returns a new BleOnboardingBuilder on every call; nothing is cached here.
 */
public class BleOnboardingFragmentBuilderProvider implements Provider<BleOnboardingFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public BleOnboardingFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public BleOnboardingFragmentSubcomponentBuilder get() {
    return component.new BleOnboardingBuilder();
  }
}
