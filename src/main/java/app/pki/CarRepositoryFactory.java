package app.pki;

import app.auth.jwt.AuthStateManager;
import app.auth.jwt.JwtVerifier;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;

/**
 * Creates a new CarRepository on every get(). Its date-configured Gson and empty API cache are
 * rebuilt with it.
 */
public final class CarRepositoryFactory implements r.a.a<CarRepository> {

    @Override
    public CarRepository get() {
        // featureService comes before pakPreferences here, unlike in the other factories. The
        // order must match the CarRepository constructor.
        return new CarRepository(
                authStateManagerProvider.get(),
                deviceConfigProvider.get(),
                featureServiceProvider.get(),
                pakPreferencesProvider.get(),
                authJwtParserProvider.get()
        );
    }

    public final r.a.a<AuthStateManager> authStateManagerProvider;

    public final r.a.a<SessionManager> deviceConfigProvider;

    public final r.a.a<TicketRepository> featureServiceProvider;

    public final r.a.a<CarPrefs> pakPreferencesProvider;

    public final r.a.a<JwtVerifier> authJwtParserProvider;

    public CarRepositoryFactory(r.a.a<AuthStateManager> authStateManagerProvider,
                                r.a.a<SessionManager> deviceConfigProvider,
                                r.a.a<TicketRepository> featureServiceProvider,
                                r.a.a<CarPrefs> pakPreferencesProvider,
                                r.a.a<JwtVerifier> authJwtParserProvider) {

        this.authStateManagerProvider = authStateManagerProvider;
        this.deviceConfigProvider = deviceConfigProvider;
        this.featureServiceProvider = featureServiceProvider;
        this.pakPreferencesProvider = pakPreferencesProvider;
        this.authJwtParserProvider = authJwtParserProvider;
    }
}
