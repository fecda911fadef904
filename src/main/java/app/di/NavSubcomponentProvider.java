package app.di;

import javax.inject.Provider;

/**
 * Returns a new MarkerBuilder on every call; nothing is cached here.
 */
public class NavSubcomponentProvider implements Provider<BleOnboardingFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public NavSubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public BleOnboardingFragmentSubcomponentBuilder get() {
    return component.new MarkerBuilder(null);
  }
}
