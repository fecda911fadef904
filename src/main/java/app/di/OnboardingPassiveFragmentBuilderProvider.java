package app.di;

import javax.inject.Provider;

/**
 * Returns a new OnboardingPassiveBuilder on every call; nothing is cached here.
 */
public class OnboardingPassiveFragmentBuilderProvider implements Provider<OnboardingPassiveFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public OnboardingPassiveFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public OnboardingPassiveFragmentSubcomponentBuilder get() {
    return component.new OnboardingPassiveBuilder();
  }
}
