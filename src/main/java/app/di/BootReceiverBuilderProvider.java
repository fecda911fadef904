package app.di;

import javax.inject.Provider;

/**
 * Returns a new BootReceiverBuilder on every call; nothing is cached here.
 */
public class BootReceiverBuilderProvider implements Provider<BootRecieverSubcomponentBuilder> {
  public final AppComponent component;

  public BootReceiverBuilderProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public BootRecieverSubcomponentBuilder get() {
    return component.new BootReceiverBuilder();
  }
}
