package app.di;

/**
 * Returns a new TicketFetcherBuilder on every call; nothing is cached here.
 */
public class ServiceSubcomponentProvider implements r.a.a {
  public final AppComponent component;

  public ServiceSubcomponentProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new TicketFetcherBuilder(null);
  }
}
