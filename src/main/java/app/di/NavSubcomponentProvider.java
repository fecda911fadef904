package app.di;

/**
 * Returns a new MarkerBuilder on every call; nothing is cached here.
 */
public class NavSubcomponentProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public NavSubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new MarkerBuilder(null);
  }
}
