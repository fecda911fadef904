package app.di;

/**
 * Returns a new OnboardingSubcomponentFactory on every call; nothing is cached here.
 */
public class OnboardingSubcomponentFactoryProvider implements r.a.a {
  public final AppComponent.Impl component;

  public OnboardingSubcomponentFactoryProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new OnboardingSubcomponentFactory(null);
  }
}
