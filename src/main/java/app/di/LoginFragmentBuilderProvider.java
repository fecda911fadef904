package app.di;

import javax.inject.Provider;

/**
 * Returns a new LoginFragmentBuilder on every call; nothing is cached here.
 */
public class LoginFragmentBuilderProvider implements Provider<LoginFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public LoginFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public LoginFragmentSubcomponentBuilder get() {
    return component.new LoginFragmentBuilder();
  }
}
