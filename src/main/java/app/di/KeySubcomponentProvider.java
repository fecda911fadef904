package app.di;

/**
 * Returns a new KeySubcomponent on every call; nothing is cached here.
 */
public class KeySubcomponentProvider implements r.a.a {
  public final AppComponent.Impl component;

  public KeySubcomponentProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new KeySubcomponent(null);
  }
}
