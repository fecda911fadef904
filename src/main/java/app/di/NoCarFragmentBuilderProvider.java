package app.di;

import javax.inject.Provider;

/**
 * Returns a new NoCarFragmentBuilder on every call; nothing is cached here.
 */
public class NoCarFragmentBuilderProvider implements Provider<NoCarFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public NoCarFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public NoCarFragmentSubcomponentBuilder get() {
    return component.new NoCarFragmentBuilder();
  }
}
