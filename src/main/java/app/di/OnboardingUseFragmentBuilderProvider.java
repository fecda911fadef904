package app.di;

import javax.inject.Provider;

/**
 * Returns a new OnboardingUseBuilder on every call; nothing is cached here.
 */
public class OnboardingUseFragmentBuilderProvider implements Provider<OnboardingUseFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public OnboardingUseFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public OnboardingUseFragmentSubcomponentBuilder get() {
    return component.new OnboardingUseBuilder();
  }
}
