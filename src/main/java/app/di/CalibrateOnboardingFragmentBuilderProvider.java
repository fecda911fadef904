package app.di;

import javax.inject.Provider;

/**
 * Returns a new CalibrateOnboardingBuilder on every call; nothing is cached here.
 */
public class CalibrateOnboardingFragmentBuilderProvider implements Provider<CalibrateOnboardingFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public CalibrateOnboardingFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public CalibrateOnboardingFragmentSubcomponentBuilder get() {
    return component.new CalibrateOnboardingBuilder();
  }
}
