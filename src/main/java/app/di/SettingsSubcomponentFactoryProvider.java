package app.di;

/**
 * Returns a new StandaloneCalibrateBuilder on every call; nothing is cached here.
 */
public class SettingsSubcomponentFactoryProvider implements r.a.a {
  public final AppComponent.NavActivityInjector component;

  public SettingsSubcomponentFactoryProvider(AppComponent.NavActivityInjector component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new StandaloneCalibrateBuilder(null);
  }
}
