/*
 * Dependency-injection provider that builds a new PkiApiHolder on each get call, asking each of
 * its five providers for an instance every time.
 */
package app.pki;

import app.auth.jwt.AuthStateManager;
import app.auth.jwt.JwtVerifier;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;
import javax.inject.Provider;

public final class PkiApiHolderFactory implements Provider<PkiApiHolder> {

    @Override
    public PkiApiHolder get() {
        // Here pakPreferences comes third and featureService fourth, the reverse of
        // CarRepositoryFactory, to match the PkiApiHolder constructor. The two types differ, so
        // swapping them would not compile.
        return new PkiApiHolder(
                this.authStateManagerProvider.get(),
                this.deviceConfigProvider.get(),
                this.pakPreferencesProvider.get(),
                this.featureServiceProvider.get(),
                this.authJwtParserProvider.get()
        );
    }

    public final Provider<AuthStateManager> authStateManagerProvider;

    public final Provider<SessionManager> deviceConfigProvider;

    public final Provider<CarPrefs> pakPreferencesProvider;

    public final Provider<TicketRepository> featureServiceProvider;

    public final Provider<JwtVerifier> authJwtParserProvider;

    /**
     * Only stores the providers; nothing is created until get runs.
     */
    public PkiApiHolderFactory(Provider<AuthStateManager> authStateManagerProvider,
                               Provider<SessionManager> deviceConfigProvider,
                               Provider<CarPrefs> pakPreferencesProvider,
                               Provider<TicketRepository> featureServiceProvider,
                               Provider<JwtVerifier> authJwtParserProvider) {

        this.authStateManagerProvider = authStateManagerProvider;
        this.deviceConfigProvider = deviceConfigProvider;
        this.pakPreferencesProvider = pakPreferencesProvider;
        this.featureServiceProvider = featureServiceProvider;
        this.authJwtParserProvider = authJwtParserProvider;
    }
}
