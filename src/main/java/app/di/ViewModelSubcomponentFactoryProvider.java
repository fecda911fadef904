package app.di;

/**
 * Returns a new ViewModelSubcomponentFactory on every call; nothing is cached here.
 */
public class ViewModelSubcomponentFactoryProvider implements r.a.a {
  public final AppComponent.Impl component;

  public ViewModelSubcomponentFactoryProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new ViewModelSubcomponentFactory(null);
  }
}
