package app.di;

/**
 * Returns a new ViewModelSubcomponent on every call; nothing is cached here.
 */
public class ViewModelSubcomponentProvider implements r.a.a {
  public final AppComponent.Impl component;

  public ViewModelSubcomponentProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new ViewModelSubcomponent(null);
  }
}
