package app.di;

import java.util.Map;

/**
 * Builds a new MapViewModelFactory on each call from whatever map the provider returns at that
 * moment.
 */
public final class ViewModelFactoryProvider implements r.a.a {
  public final r.a.a<Map<Class<? extends o.o.z_2>, r.a.a<o.o.z_2>>> viewModelProviders;

  public ViewModelFactoryProvider(r.a.a<Map<Class<? extends o.o.z_2>, r.a.a<o.o.z_2>>> viewModelProviders) {
    this.viewModelProviders = viewModelProviders;
  }

  @Override
  public Object get() {
    return new MapViewModelFactory((Map) viewModelProviders.get());
  }
}
