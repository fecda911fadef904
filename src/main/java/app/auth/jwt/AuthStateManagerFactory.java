/*
 * Provider that builds an AuthStateManager from a CarPrefs provider and an AuthConfig provider,
 * both given to the constructor and only queried inside get.
 */
package app.auth.jwt;

import app.auth.AuthConfig;
import app.prefs.CarPrefs;
import javax.inject.Provider;

public final class AuthStateManagerFactory implements Provider {
    public final Provider<CarPrefs> preferencesProvider;
    public final Provider<AuthConfig> oAuthConfigProvider;

    @Override
    public Object get() {
        Provider<CarPrefs> preferencesProvider = this.preferencesProvider;
        Provider<AuthConfig> oAuthConfigProvider = this.oAuthConfigProvider;

       // Each get call creates a separate manager with its own lock and its own cached state.
       return new AuthStateManager(preferencesProvider.get(),oAuthConfigProvider.get());
    }
    public AuthStateManagerFactory(Provider<CarPrefs> preferencesProvider, Provider<AuthConfig> oAuthConfigProvider) {
        this.preferencesProvider = preferencesProvider;
        this.oAuthConfigProvider = oAuthConfigProvider;
    }
}
