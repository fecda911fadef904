package app.di;

import javax.inject.Provider;

/**
 * Returns a new CalibrateBindingBuilder on every call; nothing is cached here.
 */
public class ViewModelSubcomponentProvider implements Provider<OnboardingUseFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public ViewModelSubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public OnboardingUseFragmentSubcomponentBuilder get() {
    return component.new CalibrateBindingBuilder(null);
  }
}
