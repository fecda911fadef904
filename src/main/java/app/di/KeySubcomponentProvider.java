package app.di;

/**
 * Returns a new ScanFragmentBuilder on every call; nothing is cached here.
 */
public class KeySubcomponentProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public KeySubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new ScanFragmentBuilder(null);
  }
}
