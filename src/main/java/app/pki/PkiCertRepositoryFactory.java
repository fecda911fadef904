/*
 * Dependency-injection provider that creates a new PkiCertRepository on every get call from five
 * providers, one of which supplies the DiscoveryService. Each call asks every provider again, so
 * instance sharing is decided by the providers, not by this factory.
 */
package app.pki;

import app.auth.jwt.AuthStateManager;
import app.auth.jwt.JwtVerifier;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;
import javax.inject.Provider;

public final class PkiCertRepositoryFactory implements Provider<PkiCertRepository> {

    @Override
    public PkiCertRepository get() {
        // Argument order must match the PkiCertRepository constructor. deviceConfigProvider
        // supplies the SessionManager and clientProvider supplies the DiscoveryService.
        return new PkiCertRepository(this.authStateManagerProvider.get(),
                this.deviceConfigProvider.get(),
                this.pakPreferencesProvider.get(),
                this.clientProvider.get(),
                this.authJwtParserProvider.get());
    }

    public final Provider<AuthStateManager> authStateManagerProvider;

    public final Provider<SessionManager> deviceConfigProvider;

    public final Provider<CarPrefs> pakPreferencesProvider;

    public final Provider<DiscoveryService> clientProvider;

    public final Provider<JwtVerifier> authJwtParserProvider;

    /**
     * The constructor only keeps the providers; no dependency is resolved until get is called.
     */
    public PkiCertRepositoryFactory(Provider<AuthStateManager> authStateManagerProvider,
                             Provider<SessionManager> deviceConfigProvider,
                             Provider<CarPrefs> pakPreferencesProvider,
                             Provider<DiscoveryService> clientProvider,
                             Provider<JwtVerifier> authJwtParserProvider) {

        this.authStateManagerProvider = authStateManagerProvider;
        this.deviceConfigProvider = deviceConfigProvider;
        this.pakPreferencesProvider = pakPreferencesProvider;
        this.clientProvider = clientProvider;
        this.authJwtParserProvider = authJwtParserProvider;
    }
}
