package app.di;

import javax.inject.Provider;

/**
 * Returns a new AuthFragmentBuilder on every call; nothing is cached here.
 */
public class AuthSubcomponentFactoryProvider implements Provider<OnboardingPassiveFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public AuthSubcomponentFactoryProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public OnboardingPassiveFragmentSubcomponentBuilder get() {
    return component.new AuthFragmentBuilder(null);
  }
}
