package app.di;

import javax.inject.Provider;

/**
 * Returns a new FwUpdateBuilder on every call; nothing is cached here.
 */
public class FwUpdateFragmentBuilderProvider implements Provider<FwUpdateFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public FwUpdateFragmentBuilderProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public FwUpdateFragmentSubcomponentBuilder get() {
    return component.new FwUpdateBuilder();
  }
}
