/*
 * Supplies AuthConfig through the javax.inject Provider contract, fetching the Application and
 * CountryPrefs from their providers on each call. Every get() builds a new AuthConfig, which
 * re-reads and re-validates the raw configuration.
 */
package app.auth;

import android.app.Application;

import app.prefs.CountryPrefs;

import javax.inject.Provider;

public final class AuthConfigFactory implements Provider<AuthConfig> {
    public final Provider<Application> applicationProvider;
    public final Provider<CountryPrefs> appPreferencesProvider;

    public AuthConfigFactory(Provider<Application> applicationProvider,
                             Provider<CountryPrefs> appPreferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    @Override
    public AuthConfig get() {
        return new AuthConfig(applicationProvider.get(), appPreferencesProvider.get());
    }
}
