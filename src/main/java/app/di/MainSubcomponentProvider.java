package app.di;

/**
 * Returns a new NoCarFragmentBuilder on every call; nothing is cached here.
 */
public class MainSubcomponentProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public MainSubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new NoCarFragmentBuilder(null);
  }
}
