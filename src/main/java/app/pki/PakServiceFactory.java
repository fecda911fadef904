package app.pki;

import app.auth.jwt.AuthStateManager;
import app.auth.jwt.JwtVerifier;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;

/**
 * Creates a new PkiCertRepository on every get() and calls get() on each dependency provider each
 * time. Nothing is cached here.
 */
public final class PakServiceFactory implements r.a.a<PkiCertRepository> {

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

    public final r.a.a<AuthStateManager> authStateManagerProvider;

    public final r.a.a<SessionManager> deviceConfigProvider;

    public final r.a.a<CarPrefs> pakPreferencesProvider;

    public final r.a.a<DiscoveryService> clientProvider;

    public final r.a.a<JwtVerifier> authJwtParserProvider;

    public PakServiceFactory(r.a.a<AuthStateManager> authStateManagerProvider,
                             r.a.a<SessionManager> deviceConfigProvider,
                             r.a.a<CarPrefs> pakPreferencesProvider,
                             r.a.a<DiscoveryService> clientProvider,
                             r.a.a<JwtVerifier> authJwtParserProvider) {

        this.authStateManagerProvider = authStateManagerProvider;
        this.deviceConfigProvider = deviceConfigProvider;
        this.pakPreferencesProvider = pakPreferencesProvider;
        this.clientProvider = clientProvider;
        this.authJwtParserProvider = authJwtParserProvider;
    }
}
