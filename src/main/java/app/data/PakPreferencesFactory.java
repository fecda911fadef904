/*
 * Builds a new CarPrefs on each get() call from the SharedPreferences and the AnalyticsTracker
 * that the injected providers return. Which preferences store CarPrefs reads is therefore decided
 * by the preferences provider. The module is only checked for null.
 */
package app.data;

import android.content.SharedPreferences;

import app.auth.AnalyticsTracker;
import app.prefs.CarPrefs;

import java.util.Objects;

import javax.inject.Provider;

public final class PakPreferencesFactory implements Provider<CarPrefs> {
    public final AppModule module;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<AnalyticsTracker> firebaseHelperProvider;
    public PakPreferencesFactory(AppModule module, Provider<SharedPreferences> preferencesProvider, Provider<AnalyticsTracker> firebaseHelperProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.firebaseHelperProvider = firebaseHelperProvider;
    }

    public CarPrefs get() {
        AppModule module = this.module;
        SharedPreferences preferences = this.preferencesProvider.get();
        AnalyticsTracker firebaseHelper = this.firebaseHelperProvider.get();
        Objects.requireNonNull(module);
        return new CarPrefs(preferences, firebaseHelper);
    }
}
