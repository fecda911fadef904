package app.di;

/**
 * Returns a new LoginFragmentBuilder on every call; nothing is cached here.
 */
public class LoginSubcomponentProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public LoginSubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new LoginFragmentBuilder(null);
  }
}
