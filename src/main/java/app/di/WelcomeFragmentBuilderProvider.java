package app.di;

import javax.inject.Provider;

/**
 * Returns a new WelcomeFragmentBuilder on every call; nothing is cached here.
 */
public class WelcomeFragmentBuilderProvider implements Provider<WelcomeFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public WelcomeFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public WelcomeFragmentSubcomponentBuilder get() {
    return component.new WelcomeFragmentBuilder();
  }
}
