package app.di;

import javax.inject.Provider;

/**
 * Returns a new OnboardingFragmentBuilder on every call; nothing is cached here.
 */
public class OnboardingFragmentBuilderProvider implements Provider<OnboardingFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public OnboardingFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public OnboardingFragmentSubcomponentBuilder get() {
    return component.new OnboardingFragmentBuilder();
  }
}
