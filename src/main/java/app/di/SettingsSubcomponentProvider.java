package app.di;

/**
 * Returns a new SettingsBuilder on every call; nothing is cached here.
 */
public class SettingsSubcomponentProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public SettingsSubcomponentProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new SettingsBuilder(null);
  }
}
