package app.di;

import javax.inject.Provider;

/**
 * Returns a new ScanFragmentBuilder on every call; nothing is cached here.
 */
public class KeySubcomponentProvider implements Provider<FwUpdateFragmentSubcomponentBuilder> {
  public final AppComponent.NavActivityInjector component;

  public KeySubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public FwUpdateFragmentSubcomponentBuilder get() {
    return component.new ScanFragmentBuilder(null);
  }
}
