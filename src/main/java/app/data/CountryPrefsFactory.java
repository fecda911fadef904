/*
 * Creates a new CountryPrefs from the injected Application on every get() call. The module is only
 * checked for null and takes no other part in the result.
 */
package app.data;

import android.app.Application;

import app.prefs.CountryPrefs;

import java.util.Objects;

import javax.inject.Provider;

public final class CountryPrefsFactory implements Provider<CountryPrefs> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public CountryPrefsFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public CountryPrefs get() {
        AppModule module = this.module;
        Application application = this.applicationProvider.get();
        Objects.requireNonNull(module);
        return new CountryPrefs(application);
    }
}
