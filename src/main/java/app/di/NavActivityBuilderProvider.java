package app.di;

import javax.inject.Provider;

/**
 * Returns a new NavActivityBuilder on every call; nothing is cached here.
 */
public class NavActivityBuilderProvider implements Provider<NavActivitySubcomponentBuilder> {
  public final AppComponent component;

  public NavActivityBuilderProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public NavActivitySubcomponentBuilder get() {
    return component.new NavActivityBuilder();
  }
}
