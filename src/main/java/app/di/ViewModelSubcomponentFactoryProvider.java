package app.di;

/**
 * Returns a new CalibrateOnboardingBuilder on every call; nothing is cached here.
 */
public class ViewModelSubcomponentFactoryProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public ViewModelSubcomponentFactoryProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new CalibrateOnboardingBuilder(null);
  }
}
