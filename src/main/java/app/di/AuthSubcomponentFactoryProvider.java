package app.di;

/**
 * Returns a new AuthFragmentBuilder on every call; nothing is cached here.
 */
public class AuthSubcomponentFactoryProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public AuthSubcomponentFactoryProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new AuthFragmentBuilder(null);
  }
}
