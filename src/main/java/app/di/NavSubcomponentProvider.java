package app.di;

/**
 * Returns a new NavSubcomponent on every call; nothing is cached here.
 */
public class NavSubcomponentProvider implements r.a.a {
  public final AppComponent.Impl component;

  public NavSubcomponentProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new NavSubcomponent(null);
  }
}
