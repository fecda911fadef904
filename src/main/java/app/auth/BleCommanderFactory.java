/*
 * Provider that builds a BleCommander from an application and a CarPrefs, each taken from its own
 * injected provider at the moment get() runs. No instance is kept, so every get() call returns a
 * new BleCommander.
 */
package app.auth;

import android.app.Application;

import app.prefs.CarPrefs;

import javax.inject.Provider;

public final class BleCommanderFactory implements Provider {

    @Override
    public Object get() {
        Application application = this.applicationProvider.get();
        CarPrefs prefs = this.pakPreferencesProvider.get();
        return new BleCommander(application, prefs);
    }

    public BleCommanderFactory(Provider<Application> applicationProvider, Provider<CarPrefs> pakPreferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.pakPreferencesProvider = pakPreferencesProvider;
    }

    public final Provider<Application> applicationProvider;

    public final Provider<CarPrefs> pakPreferencesProvider;
}
