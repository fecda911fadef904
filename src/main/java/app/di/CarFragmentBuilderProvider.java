package app.di;

import javax.inject.Provider;

/**
 * Returns a new CarFragmentBuilder on every call; nothing is cached here.
 */
public class CarFragmentBuilderProvider implements Provider<CarFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public CarFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public CarFragmentSubcomponentBuilder get() {
    return component.new CarFragmentBuilder();
  }
}
