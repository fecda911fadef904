package app.di;

/**
 * Returns a new AuthSubcomponentFactory on every call; nothing is cached here.
 */
public class AuthSubcomponentFactoryProvider implements r.a.a {
  public final AppComponent.Impl component;

  public AuthSubcomponentFactoryProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new AuthSubcomponentFactory(null);
  }
}
