// Server replacement for the app's servers (service discovery, OpenID sign-in, JWT certificates,
// certificate service, car backend, ticket service, features): one small HTTPS server on
// 127.0.0.1 that the tests and the start command start in-process. Its TLS certificate is made once
// per JVM; trustServer() makes the JVM trust it, as a phone trusts the real servers' CAs. Every answer is
// computed from the data file given at start, the keys the server makes at start, and the request.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start with {@link #start(File)}, which answers the base URL ("https://127.0.0.1:PORT/"); point
 * the app's service discovery at {@link #discoveryUrl()}. Everything else is found through
 * discovery, as the app does:
 * <pre>
 * GET  /appentrypoint/{country}                 discovery: List&lt;AppHost&gt; (404 for a country not served)
 * GET  /.well-known/openid-configuration        OIDC discovery document (issuer = https://127.0.0.1:PORT)
 * GET  /oidc/authorize                          302 to redirect_uri?code=..&amp;state=.. (user: login_hint)
 * POST /oidc/token                              authorization_code / refresh_token grants, JSON
 * GET  /oidc/jwks                               the signing key as a JWK set
 * GET  /ext/oauth/x509/kid?v={kid}              JWT certificate, PEM (the app's CertUrlProvider)
 * GET  /ext/{clientId}Logout?logout_uri=..      end of the sign-in session (also /oidc/logout)
 * POST /enrollment/issue-mid-certificate        UCC + USEC certificates (application/pkixcmp)
 * POST /enrollment/update-mid-certificate       renewed UCC or USEC certificate (application/pkixcmp)
 * GET  /features/                               List&lt;AppFeature&gt;: "Car" -&gt; /vehicle/, "Telmeno1" -&gt; /telmeno1/
 * GET  /telmeno1/pakm                           List&lt;CarPki&gt; of the signed-in user
 * POST /telmeno1/ticket_request/{vin}           ticket certificate (application/pkixcmp)
 * GET  /vehicle/car/{vin}                       Car
 * </pre>
 * The backend calls (enrollment, features, cars, tickets) need the access token as the app's
 * AuthTokenInterceptor sends it; a missing, bad or expired one is answered 401. Other errors are
 * 400 (bad request), 404 (unknown car, country, key id) or 415, never 403 (the app logs out on 403).
 */
public final class LocalServers {
    static final SecureRandom RANDOM = new SecureRandom();

    public static final String DISCOVERY_PATH = "/appentrypoint/";
    public static final String ENROLLMENT_PATH = "/enrollment/";
    public static final String FEATURES_PATH = "/features/";
    /** URI of the feature "Car": the app asks {@code car/{vin}} under it. */
    public static final String CAR_PATH = "/vehicle/";
    /** URI of the feature "Telmeno1": the app asks {@code pakm} and {@code ticket_request/{vin}} under it. */
    public static final String TICKET_PATH = "/telmeno1/";

    private static final String JSON = "application/json; charset=utf-8";
    private static final String PKIXCMP = "application/pkixcmp";

    /** An answer other than 2xx, with an OAuth-style error code. */
    static final class Fail extends RuntimeException {
        final int status;
        final String error;

        Fail(int status, String error, String description) {
            super(description);
            this.status = status;
            this.error = error;
        }
    }

    private static LocalServers running;
    private static final char[] TLS_PASSWORD = "local-servers".toCharArray();
    /** The server's TLS key and certificate (for 127.0.0.1 and localhost), made once per JVM. */
    private static KeyStore tlsKeyStore;

    final String base;
    final ServerData data;
    final OidcService oidc;
    final PkiService pki;
    volatile Duration accessTokenLifetime = Duration.ofSeconds(Long.getLong("server.accessTokenSeconds", 3600));
    volatile Duration idTokenLifetime = Duration.ofSeconds(Long.getLong("server.idTokenSeconds", 3600));
    volatile Duration certValidity = Duration.ofSeconds(Long.getLong("server.certificateSeconds", 30 * 86_400L));
    volatile Duration ticketValidity = Duration.ofSeconds(Long.getLong("server.ticketSeconds", 86_400L));
    private final Map<String, Integer> outages = new ConcurrentHashMap<>();
    private final boolean log = Boolean.getBoolean("server.log");
    private final HttpsServer http;
    private final ExecutorService executor;

    private LocalServers(File dataFile, int port) throws IOException {
        data = ServerData.read(dataFile);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        try {
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(tlsKeyStore(), TLS_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, RANDOM);
            http.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException("Could not set up TLS", e);
        }
        base = "https://127.0.0.1:" + http.getAddress().getPort();
        try {
            oidc = new OidcService(this, data);
            pki = new PkiService(this, data);
        } catch (GeneralSecurityException e) {
            throw new IOException("Could not make the server's keys", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-servers");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---- entry points ----

    /** Starts the server (stopping one already running) on a free port, or on -Dserver.port. */
    public static String start(File dataFile) throws IOException {
        return start(dataFile, Integer.getInteger("server.port", 0));
    }

    /** Starts the server on the given port (0: a free one); answers "https://127.0.0.1:PORT/". */
    public static synchronized String start(File dataFile, int port) throws IOException {
        stop();
        running = new LocalServers(dataFile, port);
        return running.base + "/";
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    private static synchronized KeyStore tlsKeyStore() throws GeneralSecurityException, IOException {
        if (tlsKeyStore == null) {
            KeyPair key = PkiService.ecKeyPair();
            X500Name name = new X500Name("CN=127.0.0.1");
            long now = System.currentTimeMillis();
            X509Certificate cert = PkiService.certificate(name, key.getPublic(), name, key.getPrivate(), key.getPublic(),
                    new Date(now - 86_400_000L), new Date(now + 3_650 * 86_400_000L), 0,
                    KeyUsage.digitalSignature | KeyUsage.keyCertSign, null,
                    new GeneralNames(new GeneralName[]{new GeneralName(GeneralName.iPAddress, "127.0.0.1"),
                            new GeneralName(GeneralName.dNSName, "localhost")}));
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry("server", key.getPrivate(), TLS_PASSWORD, new X509Certificate[]{cert});
            tlsKeyStore = store;
        }
        return tlsKeyStore;
    }

    /**
     * Makes this JVM trust the server's TLS certificate (javax.net.ssl.trustStore), as a phone
     * trusts the real servers' CAs. Call it before the first TLS connection.
     */
    public static synchronized void trustServer() throws IOException {
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("local-servers", tlsKeyStore().getCertificate("server"));
            File file = File.createTempFile("local-servers-trust", ".p12");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                trust.store(out, TLS_PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(TLS_PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (GeneralSecurityException e) {
            throw new IOException("Could not write the trust store", e);
        }
    }

    /** The URL that replaces the app's discovery base URL: "https://127.0.0.1:PORT/appentrypoint/". */
    public static String discoveryUrl() {
        return get().base + DISCOVERY_PATH;
    }

    /** The sign-in service's issuer, "https://127.0.0.1:PORT" (no slash, as in the ID token's iss). */
    public static String issuer() {
        return get().base;
    }

    // ---- settings of the running server (start resets them to the -Dserver.* values or defaults) ----

    /** Lifetime of the access tokens issued from now on (default 1 hour). */
    public static void setAccessTokenLifetime(Duration d) {
        get().accessTokenLifetime = d;
    }

    /** Validity of the UCC and USEC certificates issued from now on (default 30 days). */
    public static void setCertificateValidity(Duration d) {
        get().certValidity = d;
    }

    /** Validity of the tickets issued from now on (default 24 hours); the app wants more than 30 minutes left. */
    public static void setTicketValidity(Duration d) {
        get().ticketValidity = d;
    }

    /**
     * Takes a service down: its calls are answered with the given status until called again with
     * 0. Services: discovery, oidc, enrollment, features, cars, tickets. A negative status is
     * answered as the positive one with no body, as a gateway in front of a service may answer.
     */
    public static void setOutage(String service, int status) {
        if (status == 0) {
            get().outages.remove(service);
        } else {
            get().outages.put(service, status);
        }
    }

    // ---- what tests may want to see or do without a browser ----

    /**
     * What the authorize endpoint does, without HTTP: an authorization code for the user (sub or
     * e-mail of the data file), bound to the client, redirect URI, nonce and PKCE challenge given
     * (challenge and method may be null).
     */
    public static String authorizationCode(String clientId, String redirectUri, String user, String nonce,
                                           String codeChallenge, String codeChallengeMethod) {
        LocalServers s = get();
        ServerData.User u = s.data.user(user);
        if (u == null) throw new IllegalArgumentException("No user " + user + " in the data file");
        return s.oidc.issueCode(clientId, redirectUri, u.sub, "openid email profile", nonce, codeChallenge,
                codeChallenge == null ? null : (codeChallengeMethod == null ? "plain" : codeChallengeMethod), randomId());
    }

    /** The BLE access key the car backend gives this user for this car. */
    public static String bleAccessKey(String vin, String sub) {
        return get().pki.bleAccessKey(vin, sub);
    }

    /** The CA that issues the app's UCC and USEC certificates. */
    public static X509Certificate appCaCertificate() {
        return get().pki.caCert;
    }

    /** A car's root certificate (the issuer of its delegate, which issues tickets and actor certificates). */
    public static X509Certificate carRootCertificate(String vin) {
        PkiService.CarPki p = get().pki.carPki(vin);
        return p == null ? null : p.root;
    }

    private static synchronized LocalServers get() {
        if (running == null) throw new IllegalStateException("LocalServers is not started");
        return running;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        int status;
        try {
            status = route(ex, ex.getRequestMethod(), ex.getRequestURI().getRawPath(), form(ex.getRequestURI().getRawQuery()));
        } catch (Fail f) {
            status = f.status;
            if (f.status == 401) {
                ex.getResponseHeaders().set("WWW-Authenticate",
                        "Bearer error=\"" + f.error + "\", error_description=\"" + f.getMessage().replace('"', '\'') + "\"");
            }
            sendError(ex, f);
        } catch (Exception e) {
            status = 500;
            sendError(ex, new Fail(500, "server_error", e.toString()));
        } finally {
            ex.close();
        }
        if (log) System.err.println("server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }

    private int route(HttpExchange ex, String method, String path, Map<String, String> q) throws Exception {
        if (path.startsWith(DISCOVERY_PATH)) {
            service("discovery", method, "GET");
            String country = URLDecoder.decode(path.substring(DISCOVERY_PATH.length()), StandardCharsets.UTF_8);
            if (country.endsWith("/")) country = country.substring(0, country.length() - 1);
            if (country.isEmpty() || country.contains("/") || !data.servesCountry(country)) {
                throw new Fail(404, "not_found", "no app hosts for country '" + country + "'");
            }
            return send(ex, 200, JSON, appHosts(country));
        }
        switch (path) {
            case "/.well-known/openid-configuration":
                service("oidc", method, "GET");
                return send(ex, 200, JSON, oidc.discoveryDocument());
            case "/oidc/authorize": {
                service("oidc", method, "GET");
                String[] sid = new String[1];
                String location = oidc.authorize(q, cookie(ex, "sid"), sid);
                if (sid[0] != null) ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid[0] + "; Path=/; HttpOnly");
                ex.getResponseHeaders().set("Location", location);
                return send(ex, 302, null, (byte[]) null);
            }
            case "/oidc/token": {
                service("oidc", method, "POST");
                JsonObject tokens = oidc.token(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)),
                        ex.getRequestHeaders().getFirst("Authorization"));
                ex.getResponseHeaders().set("Cache-Control", "no-store");
                ex.getResponseHeaders().set("Pragma", "no-cache");
                return send(ex, 200, JSON, tokens);
            }
            case "/oidc/jwks":
                service("oidc", method, "GET");
                return send(ex, 200, JSON, oidc.jwks());
            case "/ext/oauth/x509/kid": {
                service("oidc", method, "GET");
                String pem = oidc.certificatePem(q.get("v"));
                if (pem == null) throw new Fail(404, "not_found", "no certificate for key id " + q.get("v"));
                return send(ex, 200, "application/x-pem-file", pem.getBytes(StandardCharsets.US_ASCII));
            }
            case "/enrollment/issue-mid-certificate": {
                service("enrollment", method, "POST");
                OidcService.Caller caller = caller(ex);
                return send(ex, 200, PKIXCMP, pki.issueMidCertificate(pkixcmpBody(ex), caller));
            }
            case "/enrollment/update-mid-certificate": {
                service("enrollment", method, "POST");
                OidcService.Caller caller = caller(ex);
                return send(ex, 200, PKIXCMP, pki.updateMidCertificate(pkixcmpBody(ex), caller));
            }
            case "/features":
            case FEATURES_PATH:
                service("features", method, "GET");
                caller(ex);
                return send(ex, 200, JSON, features());
            case TICKET_PATH + "pakm": {
                service("cars", method, "GET");
                return send(ex, 200, JSON, pki.carPkis(caller(ex).sub));
            }
            default:
                break;
        }
        if (path.equals("/oidc/logout") || (path.startsWith("/ext/") && path.endsWith("Logout"))) {
            service("oidc", method, "GET");
            String client = path.startsWith("/ext/")
                    ? URLDecoder.decode(path.substring(5, path.length() - 6), StandardCharsets.UTF_8) : q.get("client_id");
            String target = oidc.logout(client, q, cookie(ex, "sid"));
            ex.getResponseHeaders().add("Set-Cookie", "sid=; Path=/; Max-Age=0");
            if (target == null) return send(ex, 200, "text/plain; charset=utf-8", "Signed out.\n".getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Location", target);
            return send(ex, 302, null, (byte[]) null);
        }
        if (path.startsWith(TICKET_PATH + "ticket_request/")) {
            service("tickets", method, "POST");
            OidcService.Caller caller = caller(ex);
            String vin = URLDecoder.decode(path.substring((TICKET_PATH + "ticket_request/").length()), StandardCharsets.UTF_8);
            return send(ex, 200, PKIXCMP, pki.ticket(pkixcmpBody(ex), caller, vin));
        }
        if (path.startsWith(CAR_PATH + "car/")) {
            service("cars", method, "GET");
            OidcService.Caller caller = caller(ex);
            String vin = URLDecoder.decode(path.substring((CAR_PATH + "car/").length()), StandardCharsets.UTF_8);
            ServerData.CarEntry car = data.cars.get(vin);
            if (car == null || !car.owners.contains(caller.sub)) {
                throw new Fail(404, "not_found", "no car " + vin + " among " + caller.sub + "'s cars");
            }
            return send(ex, 200, JSON, car.car);
        }
        throw new Fail(404, "not_found", "nothing at " + path);
    }

    /** The app hosts for a country: this server, with the three services the app looks up by name. */
    private JsonArray appHosts(String country) {
        String cc = country.toUpperCase(Locale.ROOT);
        JsonArray services = new JsonArray();
        services.add(appService("MobileAppEnrollment", "App certificates (" + cc + ")", ENROLLMENT_PATH));
        services.add(appService("AppFeatures", "App features (" + cc + ")", FEATURES_PATH));
        services.add(appService("Authorization Server (OIDC)", "Sign-in (" + cc + ")", "/"));
        JsonObject host = new JsonObject();
        host.addProperty("host", "https://127.0.0.1");
        host.addProperty("port", http.getAddress().getPort());
        host.add("services", services);
        JsonArray hosts = new JsonArray();
        hosts.add(host);
        return hosts;
    }

    private static JsonObject appService(String name, String description, String uri) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.addProperty("description", description);
        s.addProperty("uri", uri);
        return s;
    }

    private JsonArray features() {
        JsonArray list = new JsonArray();
        list.add(feature("Car", "Cars and their keys", CAR_PATH));
        list.add(feature("Telmeno1", "Digital-key tickets", TICKET_PATH));
        return list;
    }

    private JsonObject feature(String name, String description, String uri) {
        JsonObject f = appService(name, description, uri);
        f.addProperty("enabled", data.featureFlag(name, "enabled"));
        f.addProperty("visible", data.featureFlag(name, "visible"));
        return f;
    }

    private void service(String name, String method, String expected) {
        Integer down = outages.get(name);
        if (down != null) throw new Fail(Math.abs(down), down < 0 ? null : "temporarily_unavailable", "the " + name + " service is down (setOutage)");
        if (!expected.equals(method)) throw new Fail(405, "invalid_request", method + " is not served here; use " + expected);
    }

    private OidcService.Caller caller(HttpExchange ex) {
        return oidc.caller(ex.getRequestHeaders().getFirst("Authorization"));
    }

    private static byte[] pkixcmpBody(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith(PKIXCMP)) {
            throw new Fail(415, "invalid_request", "the body must be " + PKIXCMP + ", not " + type);
        }
        return ex.getRequestBody().readAllBytes();
    }

    private static String cookie(HttpExchange ex, String name) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
        }
        return null;
    }

    private static int send(HttpExchange ex, int status, String type, JsonElement json) throws IOException {
        return send(ex, status, type, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (body == null || body.length == 0) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        return status;
    }

    private static void sendError(HttpExchange ex, Fail f) {
        JsonObject e = new JsonObject();
        e.addProperty("error", f.error);
        e.addProperty("error_description", f.getMessage());
        try {
            if (f.error == null) send(ex, f.status, null, new byte[0]); else send(ex, f.status, JSON, e);
        } catch (IOException | RuntimeException ignored) {
            // The client went away, or the headers were sent already.
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String randomId() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
