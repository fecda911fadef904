package app.di;

import javax.inject.Provider;

/**
 * Returns a new LogoutActivityBuilder on every call; nothing is cached here.
 */
public class LogoutActivityBuilderProvider implements Provider<LogoutActivitySubcomponentBuilder> {
  public final AppComponent component;

  public LogoutActivityBuilderProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public LogoutActivitySubcomponentBuilder get() {
    return component.new LogoutActivityBuilder();
  }
}
