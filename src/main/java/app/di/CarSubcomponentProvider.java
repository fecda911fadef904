package app.di;

/**
 * Returns a new CarFragmentBuilder on every call; nothing is cached here.
 */
public class CarSubcomponentProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public CarSubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new CarFragmentBuilder(null);
  }
}
