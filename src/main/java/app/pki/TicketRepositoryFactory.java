/*
 * Provider that builds a TicketRepository from six injected providers, resolving each of them on
 * every get call.
 */
package app.pki;

import app.auth.jwt.AuthStateManager;
import app.auth.jwt.JwtVerifier;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;
import javax.inject.Provider;

public final class TicketRepositoryFactory
        implements Provider {
    @Override
    public Object get() {
        AuthStateManager authStateManager = (AuthStateManager)this.authStateManagerProvider.get();
        SessionManager deviceConfig = (SessionManager)this.deviceConfigProvider.get();
        DiscoveryService discoveryService = (DiscoveryService)this.discoveryServiceProvider.get();
        PkiCertRepository blueCertService = (PkiCertRepository)this.blueCertServiceProvider.get();
        CarPrefs preferences = (CarPrefs)this.pakPreferencesProvider.get();
        JwtVerifier authJwtParser = (JwtVerifier)this.authJwtParserProvider.get();
        return new TicketRepository(authStateManager, deviceConfig, discoveryService, blueCertService, preferences, authJwtParser);
    }

    public final Provider<SessionManager> deviceConfigProvider;
    public final Provider<AuthStateManager> authStateManagerProvider;
    public final Provider<DiscoveryService> discoveryServiceProvider;
    public final Provider<PkiCertRepository> blueCertServiceProvider;
    public final Provider<CarPrefs> pakPreferencesProvider;
    public final Provider<JwtVerifier> authJwtParserProvider;

    /**
     * The parameter order puts the AuthStateManager provider first and the SessionManager provider
     * second, matching TicketRepository's constructor but not the field order above, so callers
     * must follow this signature and not the field list.
     */
    public TicketRepositoryFactory(Provider<AuthStateManager> authStateManagerProvider, Provider<SessionManager> deviceConfigProvider, Provider<DiscoveryService> discoveryServiceProvider, Provider<PkiCertRepository> blueCertServiceProvider, Provider<CarPrefs> pakPreferencesProvider, Provider<JwtVerifier> authJwtParserProvider) {
        this.authStateManagerProvider = authStateManagerProvider;
        this.deviceConfigProvider = deviceConfigProvider;
        this.discoveryServiceProvider = discoveryServiceProvider;
        this.blueCertServiceProvider = blueCertServiceProvider;
        this.pakPreferencesProvider = pakPreferencesProvider;
        this.authJwtParserProvider = authJwtParserProvider;
    }
}
