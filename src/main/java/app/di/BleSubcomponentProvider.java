package app.di;

/**
 * Returns a new BleServiceBuilder on every call; nothing is cached here.
 */
public class BleSubcomponentProvider implements r.a.a {
  public final AppComponent component;

  public BleSubcomponentProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new BleServiceBuilder(null);
  }
}
