package app.auth.jwt;

import app.auth.AuthConfig;
import app.prefs.CarPrefs;
import r.a.a;

public final class AuthStateManagerFactory implements a {
    public final a<CarPrefs> preferencesProvider;
    public final a<AuthConfig> oAuthConfigProvider;

    /**
     * Each call gives a new manager that does not share a lock or cached state with earlier ones.
     */
    @Override
    public Object get() {
        a<CarPrefs> preferencesProvider = this.preferencesProvider;
        a<AuthConfig> oAuthConfigProvider = this.oAuthConfigProvider;

       return new AuthStateManager(preferencesProvider.get(),oAuthConfigProvider.get());
    }
    public AuthStateManagerFactory(a<CarPrefs> preferencesProvider, a<AuthConfig> oAuthConfigProvider) {
        this.preferencesProvider = preferencesProvider;
        this.oAuthConfigProvider = oAuthConfigProvider;
    }
}
