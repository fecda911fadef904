package app.di;

import javax.inject.Provider;

/**
 * Returns a new BleServiceBuilder on every call; nothing is cached here.
 */
public class BleServiceBuilderProvider implements Provider<BleServiceSubcomponentBuilder> {
  public final AppComponent component;

  public BleServiceBuilderProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public BleServiceSubcomponentBuilder get() {
    return component.new BleServiceBuilder();
  }
}
