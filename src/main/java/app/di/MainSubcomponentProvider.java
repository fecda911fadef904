package app.di;

/**
 * Returns a new MainSubcomponent on every call; nothing is cached here.
 */
public class MainSubcomponentProvider implements r.a.a {
  public final AppComponent.Impl component;

  public MainSubcomponentProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new MainSubcomponent(null);
  }
}
