package app.di;

/**
 * Returns a new OnboardingFragmentBuilder on every call; nothing is cached here.
 */
public class OnboardingSubcomponentFactoryProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public OnboardingSubcomponentFactoryProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new OnboardingFragmentBuilder(null);
  }
}
