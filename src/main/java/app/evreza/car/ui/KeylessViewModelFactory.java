/*
 * Builds a new KeylessViewModel on each get(), pulling the prefs, the Application and the
 * BleCommander from their injected providers at call time. The prefs come first here, unlike the
 * application-first order of CarViewModelFactory, and each call gives a separate instance.
 */
package app.evreza.car.ui;

import android.app.Application;

import app.auth.BleCommander;
import app.prefs.CarPrefs;
import javax.inject.Provider;

import javax.inject.Provider;

public final class KeylessViewModelFactory implements Provider<KeylessViewModel> {
    public final Provider<CarPrefs> pakPreferencesProvider;
    public final Provider<Application> applicationProvider;
    public final Provider<BleCommander> bleCommanderProvider;

    public KeylessViewModelFactory(Provider<CarPrefs> pakPreferencesProvider, Provider<Application> applicationProvider, Provider<BleCommander> bleCommanderProvider) {
        this.pakPreferencesProvider = pakPreferencesProvider;
        this.applicationProvider = applicationProvider;
        this.bleCommanderProvider = bleCommanderProvider;
    }

    @Override
    public KeylessViewModel get() {
        return new KeylessViewModel(this.pakPreferencesProvider.get(), this.applicationProvider.get(), this.bleCommanderProvider.get());
    }
}
