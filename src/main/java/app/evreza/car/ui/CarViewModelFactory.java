/*
 * Builds a new CarViewModel on each get(), drawing the Application, repository and prefs from
 * their injected providers at call time. Each instance registers its own ticket receiver and may
 * schedule the ticket job, so every get() repeats that setup.
 */
package app.evreza.car.ui;

import android.app.Application;

import app.data.CarRepository;
import app.prefs.CarPrefs;
import javax.inject.Provider;

import javax.inject.Provider;

public final class CarViewModelFactory implements Provider<CarViewModel> {
    public final Provider<Application> applicationProvider;
    public final Provider<CarRepository> carDataSourceProvider;
    public final Provider<CarPrefs> pakPreferencesProvider;

    public CarViewModelFactory(Provider<Application> applicationProvider, Provider<CarRepository> carDataSourceProvider, Provider<CarPrefs> pakPreferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.carDataSourceProvider = carDataSourceProvider;
        this.pakPreferencesProvider = pakPreferencesProvider;
    }

    @Override
    public CarViewModel get() {
        return new CarViewModel(this.applicationProvider.get(), this.carDataSourceProvider.get(), this.pakPreferencesProvider.get());
    }
}
