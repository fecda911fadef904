package app.di;

/**
 * Returns a new NavActivityBuilder on every call; nothing is cached here.
 */
public class AuthSubcomponentProvider implements r.a.a {
  public final AppComponent component;

  public AuthSubcomponentProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new NavActivityBuilder(null);
  }
}
