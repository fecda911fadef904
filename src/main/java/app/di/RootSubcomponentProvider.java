package app.di;

/**
 * Returns a new WelcomeFragmentBuilder on every call; nothing is cached here.
 */
public class RootSubcomponentProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public RootSubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new WelcomeFragmentBuilder(null);
  }
}
