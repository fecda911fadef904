package app.pki;

import app.auth.jwt.AuthStateManager;
import app.auth.jwt.JwtVerifier;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;

/**
 * Creates a new PkiApiHolder on every get(). Each one carries its own API cache, which starts
 * empty.
 */
public final class PkiApiHolderFactory implements r.a.a<PkiApiHolder> {

    @Override
    public PkiApiHolder get() {
        // Argument order must match the PkiApiHolder constructor: authStateManager, deviceConfig,
        // pakPreferences, featureService, authJwtParser. All five providers are queried on every
        // call.
        return new PkiApiHolder(
                this.authStateManagerProvider.get(),
                this.deviceConfigProvider.get(),
                this.pakPreferencesProvider.get(),
                this.featureServiceProvider.get(),
                this.authJwtParserProvider.get()
        );
    }

    public final r.a.a<AuthStateManager> authStateManagerProvider;

    public final r.a.a<SessionManager> deviceConfigProvider;

    public final r.a.a<CarPrefs> pakPreferencesProvider;

    public final r.a.a<TicketRepository> featureServiceProvider;

    public final r.a.a<JwtVerifier> authJwtParserProvider;

    public PkiApiHolderFactory(r.a.a<AuthStateManager> authStateManagerProvider,
                               r.a.a<SessionManager> deviceConfigProvider,
                               r.a.a<CarPrefs> pakPreferencesProvider,
                               r.a.a<TicketRepository> featureServiceProvider,
                               r.a.a<JwtVerifier> authJwtParserProvider) {

        this.authStateManagerProvider = authStateManagerProvider;
        this.deviceConfigProvider = deviceConfigProvider;
        this.pakPreferencesProvider = pakPreferencesProvider;
        this.featureServiceProvider = featureServiceProvider;
        this.authJwtParserProvider = authJwtParserProvider;
    }
}
