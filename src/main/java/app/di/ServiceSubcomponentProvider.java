package app.di;

import javax.inject.Provider;

/**
 * Returns a new TicketFetcherBuilder on every call; nothing is cached here.
 */
public class ServiceSubcomponentProvider implements Provider<TicketFetcherSubcomponentBuilder> {
  public final AppComponent component;

  public ServiceSubcomponentProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public TicketFetcherSubcomponentBuilder get() {
    return component.new TicketFetcherBuilder(null);
  }
}
