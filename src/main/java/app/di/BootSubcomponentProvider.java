package app.di;

/**
 * Returns a new BootReceiverBuilder on every call; nothing is cached here.
 */
public class BootSubcomponentProvider implements r.a.a {
  public final AppComponent component;

  public BootSubcomponentProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new BootReceiverBuilder(null);
  }
}
