package app.di;

/**
 * Returns a new LoginSubcomponent on every call; nothing is cached here.
 */
public class LoginSubcomponentProvider implements r.a.a {
  public final AppComponent.Impl component;

  public LoginSubcomponentProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new LoginSubcomponent(null);
  }
}
