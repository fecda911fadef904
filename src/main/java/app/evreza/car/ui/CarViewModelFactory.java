package app.evreza.car.ui;

import android.app.Application;

import app.data.CarRepository;
import app.prefs.CarPrefs;

/**
 * Creates a new CarViewModel on every get(). Argument order matches the CarViewModel constructor.
 */
public final class CarViewModelFactory implements r.a.a {
    public final r.a.a<Application> applicationProvider;
    public final r.a.a<CarRepository> carDataSourceProvider;
    public final r.a.a<CarPrefs> pakPreferencesProvider;

    public CarViewModelFactory(r.a.a<Application> applicationProvider, r.a.a<CarRepository> carDataSourceProvider, r.a.a<CarPrefs> pakPreferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.carDataSourceProvider = carDataSourceProvider;
        this.pakPreferencesProvider = pakPreferencesProvider;
    }

    @Override
    public Object get() {
        return new CarViewModel(this.applicationProvider.get(), this.carDataSourceProvider.get(), this.pakPreferencesProvider.get());
    }
}
