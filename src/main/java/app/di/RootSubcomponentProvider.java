package app.di;

import javax.inject.Provider;

/**
 * Returns a new WelcomeFragmentBuilder on every call; nothing is cached here.
 */
public class RootSubcomponentProvider implements Provider<WelcomeFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public RootSubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public WelcomeFragmentSubcomponentBuilder get() {
    return component.new WelcomeFragmentBuilder(null);
  }
}
