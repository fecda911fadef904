/*
 * Dependency-injection provider that builds a fresh CarRepository on every get call, pulling one
 * instance from each of its five providers per call. Whether those instances are shared is decided
 * by the providers, not here.
 */
package app.pki;

import app.auth.jwt.AuthStateManager;
import app.auth.jwt.JwtVerifier;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;
import javax.inject.Provider;

public final class CarRepositoryFactory implements Provider<CarRepository> {

    @Override
    public CarRepository get() {
        // Arguments follow the CarRepository constructor order, with featureService before
        // pakPreferences. PkiApiHolderFactory passes the same types in a different order because
        // its constructor differs.
        return new CarRepository(
                authStateManagerProvider.get(),
                deviceConfigProvider.get(),
                featureServiceProvider.get(),
                pakPreferencesProvider.get(),
                authJwtParserProvider.get()
        );
    }

    public final Provider<AuthStateManager> authStateManagerProvider;

    public final Provider<SessionManager> deviceConfigProvider;

    public final Provider<TicketRepository> featureServiceProvider;

    public final Provider<CarPrefs> pakPreferencesProvider;

    public final Provider<JwtVerifier> authJwtParserProvider;

    /**
     * The providers are only stored here; none is queried until get runs.
     */
    public CarRepositoryFactory(Provider<AuthStateManager> authStateManagerProvider,
                                Provider<SessionManager> deviceConfigProvider,
                                Provider<TicketRepository> featureServiceProvider,
                                Provider<CarPrefs> pakPreferencesProvider,
                                Provider<JwtVerifier> authJwtParserProvider) {

        this.authStateManagerProvider = authStateManagerProvider;
        this.deviceConfigProvider = deviceConfigProvider;
        this.featureServiceProvider = featureServiceProvider;
        this.pakPreferencesProvider = pakPreferencesProvider;
        this.authJwtParserProvider = authJwtParserProvider;
    }
}
