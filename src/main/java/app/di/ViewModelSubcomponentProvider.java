package app.di;

/**
 * Returns a new CalibrateBindingBuilder on every call; nothing is cached here.
 */
public class ViewModelSubcomponentProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public ViewModelSubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new CalibrateBindingBuilder(null);
  }
}
