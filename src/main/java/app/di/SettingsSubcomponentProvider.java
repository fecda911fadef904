package app.di;

/**
 * Returns a new SettingsSubcomponent on every call; nothing is cached here.
 */
public class SettingsSubcomponentProvider implements r.a.a {
  public final AppComponent.Impl component;

  public SettingsSubcomponentProvider(AppComponent.Impl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new SettingsSubcomponent(null);
  }
}
