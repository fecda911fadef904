/*
 * Builds the app's dependency graph by hand for Robolectric tests and runs a sign-in against a
 * local server. The constructor starts the server from a data file and chains the factories, each
 * taking the providers of what it depends on. It then saves a country and resolves the singletons
 * into public fields. signIn runs the OAuth code flow through AppAuth with a code from
 * LocalServers, then stores the tokens and claims in the graph's prefs; fetchCars calls signIn and
 * then loads the cars. Both AppAuth callbacks report through one AtomicReference that await polls.
 */
package app;

import android.app.Application;
import android.net.Uri;

import app.auth.AnalyticsTrackerFactory;
import app.auth.AuthConfig;
import app.auth.AuthConfigFactory;
import app.auth.BleCommanderFactory;
import app.auth.JwtDecoder;
import app.auth.cert.CertRepositoryFactory;
import app.auth.jwt.JwtVerifierFactory;
import app.auth.jwt.AuthDependenciesFactory;
import app.auth.jwt.AuthStateManager;
import app.auth.jwt.AuthStateManagerFactory;
import app.auth.jwt.ConfigDependenciesFactory;
import app.auth.jwt.JwtVerifier;
import app.auth.jwt.SessionDependenciesFactory;
import app.data.AppModule;
import app.data.AuthJwtCertDaoFactory;
import app.data.AuthJwtKeyDatabaseFactory;
import app.data.CarDaoFactory;
import app.data.CarDatabaseFactory;
import app.data.EncryptedPreferencesFactory;
import app.data.CountryPrefsFactory;
import app.data.PakPreferencesFactory;
import app.di.AuthModule;
import app.di.TokenApiProvider;
import app.di.CertUrlProviderProvider;
import app.di.CarRepositoryProvider;
import app.di.CertificateFactoryProvider;
import app.di.DataSourceModule;
import app.evreza.car.ui.AuthViewModel;
import app.evreza.car.ui.AuthViewModelFactory;
import app.evreza.car.ui.CarViewModel;
import app.evreza.car.ui.CarViewModelFactory;
import app.pki.TicketRepositoryFactory;
import app.pki.CarRepositoryFactory;
import app.pki.DiscoveryService;
import app.pki.DiscoveryServiceFactory;
import app.pki.PkiCertRepositoryFactory;
import app.pki.PkiApiHolderFactory;
import app.pki.PkiCertRepository;
import app.pki.TicketRepository;
import app.prefs.SessionManagerFactory;
import app.prefs.CarPrefs;
import app.prefs.CountryPrefs;
import app.prefs.SessionManager;

import com.google.gson.JsonObject;
import com.telmeno.evreza.Host;
import com.telmeno.evreza.data.db.CarDao;
import com.telmeno.evreza.data.db.car.Car;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import server.LocalServers;

/**
 * The app's object graph as AppComponent builds it (its factories, in its order, singletons in
 * DoubleCheck), on a new device (empty key store) against a newly started server replacement.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class AppGraph {
    public static final String ANNA = "a3f1c2d4-5e6f-4a7b-8c9d-0e1f2a3b4c5d";
    public static final String BO = "b7e2d9c1-0a4b-4c3d-9e8f-1a2b3c4d5e6f";
    public static final String VIN = "TLMEV21A0M0000417";

    // Robolectric's application, so a graph can only be built inside a Robolectric test.
    public final Application app = RuntimeEnvironment.getApplication();
    public final String base;
    public final CarPrefs carPrefs;
    public final CountryPrefs countryPrefs;
    public final CarDao carDao;
    public final AuthConfig authConfig;
    public final AuthStateManager authStateManager;
    public final SessionManager sessionManager;
    public final DiscoveryService discovery;
    // Not wrapped in DoubleCheck: every get goes back to JwtVerifierFactory, and the repositories
    // below receive this provider rather than one verifier.
    public final Provider<JwtVerifier> jwtVerifier;
    public final PkiCertRepository pkiCertRepository;
    public final TicketRepository ticketRepository;
    public final app.data.CarRepository carRepository;
    // The view model factories are kept as providers without caching, so each get asks the factory
    // again.
    public final Provider<CarViewModel> carViewModel;
    public final Provider<AuthViewModel> authViewModel;

    public AppGraph() throws Exception {
        this("stubs/server/cars.json");
    }

    /** As AppGraph(), with the server's data from the given file. */
    public AppGraph(String dataFile) throws Exception {
        // Each graph starts its own server from dataFile before building anything; base keeps what
        // Host.start returns.
        base = Host.start(dataFile);
        AppModule m = new AppModule();
        AuthModule auth = new AuthModule();
        // InstanceFactory wraps the existing Application so it fits the factories' Provider
        // parameters.
        Provider application = InstanceFactory.create(app);
        // DoubleCheck.provider caches the first get, so each wrapped factory yields one instance
        // per AppGraph, shared by every factory that takes this provider.
        Provider prefs = DoubleCheck.provider(new EncryptedPreferencesFactory(m, application));
        Provider analytics = DoubleCheck.provider(new AnalyticsTrackerFactory(application));
        Provider car = DoubleCheck.provider(new PakPreferencesFactory(m, prefs, analytics));
        Provider country = DoubleCheck.provider(new CountryPrefsFactory(m, application));
        ((CountryPrefs) country.get()).saveCountry("SE", "Sweden");
        Provider dao = DoubleCheck.provider(new CarDaoFactory(m, DoubleCheck.provider(new CarDatabaseFactory(m, application))));
        Provider ble = DoubleCheck.provider(new BleCommanderFactory(application, car));
        Provider config = DoubleCheck.provider(new AuthConfigFactory(application, country));
        Provider state = DoubleCheck.provider(new AuthStateManagerFactory(car, config));
        Provider session = DoubleCheck.provider(new SessionManagerFactory(application, car, country, dao, ble, state));
        Provider disc = DoubleCheck.provider(new DiscoveryServiceFactory(session));
        Provider jwtDao = DoubleCheck.provider(new AuthJwtCertDaoFactory(m, DoubleCheck.provider(new AuthJwtKeyDatabaseFactory(m, application))));
        // A method reference to the factory's get with no DoubleCheck, so every call of certs.get
        // runs CertRepositoryFactory.get again.
        Provider certs = new CertRepositoryFactory(jwtDao, new TokenApiProvider(auth),
                new CertUrlProviderProvider(auth, state), new CertificateFactoryProvider(auth))::get;
        jwtVerifier = new JwtVerifierFactory(certs, AuthDependenciesFactory.instance,
                ConfigDependenciesFactory.instance, SessionDependenciesFactory.instance)::get;
        Provider pki = DoubleCheck.provider(new PkiCertRepositoryFactory(state, session, car, disc, jwtVerifier));
        Provider tickets = DoubleCheck.provider(new TicketRepositoryFactory(state, session, disc, pki, car, jwtVerifier));
        Provider cars = DoubleCheck.provider(new CarRepositoryFactory(state, session, tickets, car, jwtVerifier));
        Provider holder = DoubleCheck.provider(new PkiApiHolderFactory(state, session, car, tickets, jwtVerifier));
        Provider repo = DoubleCheck.provider(new CarRepositoryProvider(new DataSourceModule(), application, dao, car, cars, holder, analytics));
        carViewModel = new CarViewModelFactory(application, repo, car);
        authViewModel = new AuthViewModelFactory(jwtVerifier);
        // Each get returns the cached instance, the same one handed to any factory that took that
        // provider, so tests see the objects the repositories use.
        carPrefs = (CarPrefs) car.get();
        countryPrefs = (CountryPrefs) country.get();
        carDao = (CarDao) dao.get();
        authConfig = (AuthConfig) config.get();
        authStateManager = (AuthStateManager) state.get();
        sessionManager = (SessionManager) session.get();
        discovery = (DiscoveryService) disc.get();
        pkiCertRepository = (PkiCertRepository) pki.get();
        ticketRepository = (TicketRepository) tickets.get();
        carRepository = (app.data.CarRepository) repo.get();
    }

    /**
     * The browser's and the login screen's part of signing in (the start issue's), in the fewest
     * steps: AppAuth fetches the configuration, the server gives a code for the user, AppAuth
     * exchanges it; then the app keeps the tokens and the claims, as TokenResponseObserver does.
     */
    public TokenResponse signIn(String user) throws Exception {
        // Holds either a callback's result or its exception; await waits until it is non-null.
        AtomicReference<Object> answer = new AtomicReference<>();
        // blockingLast waits until the discovery stream completes and takes its last URL.
        String url = discovery.urlFor(DiscoveryService.DiscoveryType.AUTH_SERVICE).blockingLast();
        AuthorizationServiceConfiguration.fetchFromUrl(Uri.parse(url), (c, ex) -> answer.set(c != null ? c : ex), DefaultConnectionBuilder.INSTANCE);
        AuthorizationServiceConfiguration config = (AuthorizationServiceConfiguration) await(answer);
        t.a.a.b_2 state = new t.a.a.b_2(config);
        Uri redirect = authConfig.redirectUri;
        // The code is issued by LocalServers directly for this client, redirect URI and user, with
        // no browser step.
        String code = LocalServers.authorizationCode(authConfig.clientId, redirect.toString(), user, null, null, null);
        AuthorizationRequest request = new AuthorizationRequest.Builder(config, authConfig.clientId, "code", redirect).setNonce(null).build();
        // AppAuth rebuilds an AuthorizationResponse from JSON holding the serialized request and
        // the code, which is how a response is made here without a redirect.
        state.lastAuthorizationResponse = AuthorizationResponse.jsonDeserialize(new JSONObject().put("request", request.jsonSerialize()).put("code", code));
        // Saved with the authorization response before the exchange; updateAuthState below then
        // receives the tokens.
        authStateManager.saveAuthState(state);
        // The redirect URI matches the one in the authorization request, as the OAuth code grant
        // requires when it was sent there.
        TokenRequest exchange = new TokenRequest.Builder(config, authConfig.clientId).setGrantType("authorization_code")
                .setRedirectUri(redirect).setAuthorizationCode(code).build();
        // Cleared, otherwise await would return at once with the configuration from the first call
        // and the cast to TokenResponse would fail.
        answer.set(null);
        AuthorizationService service = new AuthorizationService(RuntimeEnvironment.getApplication());
        // ClientSecretBasic sends the client id and secret in an HTTP Basic Authorization header.
        service.performTokenRequest(exchange, new ClientSecretBasic(authConfig.clientSecret),
                (r, ex) -> answer.set(r != null ? r : ex));
        TokenResponse tokens = (TokenResponse) await(answer);
        service.dispose();
        authStateManager.updateAuthState(tokens, null);
        // The claims come from the access token's payload; a missing sub, aud or email makes get
        // return null and getAsString throw NullPointerException.
        JsonObject claims = JwtDecoder.decodePayload(tokens.accessToken);
        carPrefs.userIdPref().set(claims.get("sub").getAsString());
        carPrefs.userAudiencePref().set(claims.get("aud").getAsString());
        // The email is written under its key straight through sharedPrefs; apply updates memory at
        // once and the file later.
        carPrefs.sharedPrefs.edit().putString("USER_EMAIL_PREFS_NAME", claims.get("email").getAsString()).apply();
        return tokens;
    }

    /** Signs the user in and fetches the user's cars into the database; answers the current car. */
    public Car fetchCars(String user) throws Exception {
        signIn(user);
        // Only the first emission is awaited before getCurrentCar is read.
        carRepository.getCars().blockingFirst();
        return carRepository.getCurrentCar();
    }

    // Lets Host.idleUntil run until a callback has answered, then rethrows a stored exception
    // unchanged; for example, a failed configuration fetch surfaces as the exception signIn
    // throws.
    private static Object await(AtomicReference<Object> answer) throws Exception {
        Host.idleUntil(() -> answer.get() != null);
        if (answer.get() instanceof Exception) throw (Exception) answer.get();
        return answer.get();
    }
}
