package app.di;

/**
 * Returns a new LogoutActivityBuilder on every call; nothing is cached here.
 */
public class OnboardingSubcomponentProvider implements r.a.a {
  public final AppComponent component;

  public OnboardingSubcomponentProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new LogoutActivityBuilder(null);
  }
}
