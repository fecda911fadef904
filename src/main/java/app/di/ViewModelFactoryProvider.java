/*
 * Creates a MapViewModelFactory from the map of ViewModel classes to their providers. The map is
 * fetched again from its provider on each get() call.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Provider<MapViewModelFactory> {
  public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

  public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
    this.viewModelProviders = viewModelProviders;
  }

  @Override
  public MapViewModelFactory get() {
    return new MapViewModelFactory(viewModelProviders.get());
  }
}
