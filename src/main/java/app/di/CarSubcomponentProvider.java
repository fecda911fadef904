package app.di;

/**
 * Returns a new CarSubcomponent on every call; nothing is cached here.
 */
public class CarSubcomponentProvider implements r.a.a {
  public final AppComponent.Impl component;

  public CarSubcomponentProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new CarSubcomponent(null);
  }
}
