package app.di;

import javax.inject.Provider;

/**
 * Returns a new TicketFetcherBuilder on every call; nothing is cached here.
 */
public class TicketFetcherBuilderProvider implements Provider<TicketFetcherSubcomponentBuilder> {
  public final AppComponent component;

  public TicketFetcherBuilderProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public TicketFetcherSubcomponentBuilder get() {
    return component.new TicketFetcherBuilder();
  }
}
