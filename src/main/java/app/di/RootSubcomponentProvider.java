package app.di;

/**
 * Returns a new RootSubcomponent on every call; nothing is cached here.
 */
public class RootSubcomponentProvider implements r.a.a {
  public final AppComponent.Impl component;

  public RootSubcomponentProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new RootSubcomponent(null);
  }
}
