package app.di;

/**
 * Returns a new SettingsSubcomponentFactory on every call; nothing is cached here.
 */
public class SettingsSubcomponentFactoryProvider implements r.a.a {
  public final AppComponent.Impl component;

  public SettingsSubcomponentFactoryProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new SettingsSubcomponentFactory(null);
  }
}
