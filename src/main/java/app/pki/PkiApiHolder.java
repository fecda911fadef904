/*
 * Holds the dependencies for ticket requests together with a cached PkiCertificateService. The
 * service is built on first use through NetworkClients, with a blue-cert OkHttp client using
 * audience access JWT auth. It is rebuilt whenever the stored UCC certificate serial changes.
 * TicketPkiCreator and its mappers read pakPreferences, featureService and apiCache from here.
 */
package app.pki;

import java.io.IOException;

import app.auth.jwt.AuthStateManager;
import app.auth.jwt.AuthTokenInterceptor;
import app.auth.jwt.JwtVerifier;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;

public final class PkiApiHolder {

    public final AuthStateManager authStateManager;

    public final SessionManager deviceConfig;

    public final CarPrefs pakPreferences;

    public final TicketRepository featureService;

    public final JwtVerifier authJwtParser;

    public final CachedValue<PkiCertificateService> apiCache;

    public PkiApiHolder(AuthStateManager authStateManager, SessionManager deviceConfig, CarPrefs pakPreferences, TicketRepository featureService, JwtVerifier authJwtParser) {
        this.authStateManager = authStateManager;
        this.deviceConfig = deviceConfig;
        this.pakPreferences = pakPreferences;
        this.featureService = featureService;
        this.authJwtParser = authJwtParser;
        // The same CarPrefs feeds the cache's serial check and serves the key preferences read by
        // TicketPkiCreator and written by TicketKeyStorer.
        this.apiCache = new CachedValue<PkiCertificateService>(pakPreferences) {

            @Override
            public PkiCertificateService fetch() throws IOException {
                PkiApiHolder ph = PkiApiHolder.this;
                okhttp3.OkHttpClient client = NetworkClients.INSTANCE.createBlueCertClient(ph.authStateManager, ph.deviceConfig, AuthTokenInterceptor.TokenType.AUDIENCE_ACCESS_JWT, ph.authJwtParser);
                return (PkiCertificateService) NetworkClients.INSTANCE.createPkiRetrofit(client).create(PkiCertificateService.class);
            }
        };
    }
}
