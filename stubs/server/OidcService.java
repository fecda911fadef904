// Part of the server replacement (stubs/server) that stands in for the app's OpenID sign-in
// service: discovery document, authorize and token endpoints, JWT certificate and logout. A plain
// stand-in: ID and access tokens are JWTs signed RS256 with a key made at start.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.KeyUsage;

/**
 * Authorize stores a one-use code bound to the client, redirect URI, PKCE challenge and a session
 * id. Token redeems that code, or a refresh token, into RS256 JWTs signed with the RSA key made in
 * the constructor. Caller and verify accept only tokens under that key id, and logout drops the
 * session and its refresh grants. The key and all three maps live only in memory, so tokens, codes
 * and sessions from an earlier run fail with a 401 or invalid_grant after a restart.
 */
final class OidcService {
    /** What the bearer token of a call says, once verified. */
    static final class Caller {
        final String sub;

        Caller(String sub) {
            this.sub = sub;
        }
    }

    private static final class Code {
        final String clientId, redirectUri, sub, scope, nonce, challenge, challengeMethod, sid;
        final long expiresAt;

        Code(String clientId, String redirectUri, String sub, String scope, String nonce, String challenge,
             String challengeMethod, String sid, long expiresAt) {
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.sub = sub;
            this.scope = scope;
            this.nonce = nonce;
            this.challenge = challenge;
            this.challengeMethod = challengeMethod;
            this.sid = sid;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Grant {
        final String sub, clientId, scope, sid;

        Grant(String sub, String clientId, String scope, String sid) {
            this.sub = sub;
            this.clientId = clientId;
            this.scope = scope;
            this.sid = sid;
        }
    }

    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    private static final Base64.Encoder B64URL = Base64.getUrlEncoder().withoutPadding();

    private final LocalServers server;
    private final ServerData data;
    final KeyPair signingKey;
    final X509Certificate signingCert;
    final String kid;
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    OidcService(LocalServers server, ServerData data) throws GeneralSecurityException {
        this.server = server;
        this.data = data;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048, LocalServers.RANDOM);
        signingKey = g.generateKeyPair();
        byte[] spkiHash = MessageDigest.getInstance("SHA-256").digest(signingKey.getPublic().getEncoded());
        kid = String.format("%032x", new BigInteger(1, java.util.Arrays.copyOf(spkiHash, 16)));
        long now = System.currentTimeMillis();
        X500Name name = new X500Name("CN=Token signing " + kid + ", O=Local Servers");
        signingCert = PkiService.certificate(name, signingKey.getPublic(), name, signingKey.getPrivate(),
                signingKey.getPublic(), new Date(now - 60_000), new Date(now + 365L * 86_400_000L), -1,
                KeyUsage.digitalSignature, null, null);
    }

    String issuer() {
        return server.base;
    }

    JsonObject discoveryDocument() {
        String base = server.base;
        JsonObject d = new JsonObject();
        d.addProperty("issuer", base);
        d.addProperty("authorization_endpoint", base + "/oidc/authorize");
        d.addProperty("token_endpoint", base + "/oidc/token");
        d.addProperty("jwks_uri", base + "/oidc/jwks");
        d.addProperty("end_session_endpoint", base + "/oidc/logout");
        d.add("response_types_supported", strings("code"));
        d.add("subject_types_supported", strings("public"));
        d.add("id_token_signing_alg_values_supported", strings("RS256"));
        d.add("scopes_supported", strings("openid", "email", "profile", "offline_access"));
        d.add("grant_types_supported", strings("authorization_code", "refresh_token"));
        d.add("token_endpoint_auth_methods_supported", strings("client_secret_basic", "client_secret_post"));
        d.add("code_challenge_methods_supported", strings("S256", "plain"));
        d.add("claims_supported", strings("iss", "sub", "aud", "azp", "exp", "iat", "auth_time", "nonce", "email",
                "email_verified", "name"));
        return d;
    }

    JsonObject jwks() {
        RSAPublicKey pub = (RSAPublicKey) signingKey.getPublic();
        JsonObject k = new JsonObject();
        k.addProperty("kty", "RSA");
        k.addProperty("use", "sig");
        k.addProperty("alg", "RS256");
        k.addProperty("kid", kid);
        k.addProperty("n", B64URL.encodeToString(unsigned(pub.getModulus())));
        k.addProperty("e", B64URL.encodeToString(unsigned(pub.getPublicExponent())));
        try {
            k.add("x5c", strings(Base64.getEncoder().encodeToString(signingCert.getEncoded())));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        JsonObject set = new JsonObject();
        JsonArray keys = new JsonArray();
        keys.add(k);
        set.add("keys", keys);
        return set;
    }

    /** The JWT certificate for a key id, PEM, or null for a key id that is not this server's. */
    String certificatePem(String keyId) {
        return kid.equals(keyId) ? PkiService.pem(signingCert) : null;
    }

    /**
     * The authorize endpoint, without a browser page: the user is the one named by login_hint (sub
     * or e-mail), else the user of the sign-in session cookie, else the data file's first user.
     * Answers with the redirect that carries the code, or null (and a 400) when it cannot redirect.
     */
    String authorize(Map<String, String> q, String cookieSid, String[] newSid) {
        String redirectUri = q.get("redirect_uri");
        String clientId = q.get("client_id");
        if (redirectUri == null || redirectUri.isEmpty()) {
            throw new LocalServers.Fail(400, "invalid_request", "redirect_uri is missing");
        }
        if (clientId == null || clientId.isEmpty()) {
            throw new LocalServers.Fail(400, "invalid_request", "client_id is missing");
        }
        // When the data file has no clients map, any client_id is accepted. The redirect_uri is
        // never compared with a registered list, unlike an OpenID Connect provider, which
        // redirects only to URIs registered for the client.
        if (data.clients != null && !data.clients.containsKey(clientId)) {
            throw new LocalServers.Fail(400, "unauthorized_client", "client " + clientId + " is not in the data file");
        }
        String state = q.get("state");
        if (!"code".equals(q.get("response_type"))) {
            return redirect(redirectUri, "error", "unsupported_response_type", "state", state);
        }
        String challenge = q.get("code_challenge");
        String method = challenge == null ? null : q.getOrDefault("code_challenge_method", "plain");
        if (method != null && !method.equals("S256") && !method.equals("plain")) {
            return redirect(redirectUri, "error", "invalid_request", "error_description",
                    "code_challenge_method " + method + " is not supported", "state", state);
        }
        ServerData.User user = null;
        String hint = q.get("login_hint");
        if (hint != null && !hint.isEmpty()) {
            user = data.user(hint);
        } else if (cookieSid != null && sessions.containsKey(cookieSid)) {
            user = data.user(sessions.get(cookieSid));
        } else if (!data.users.isEmpty()) {
            user = data.users.get(0);
        }
        if (user == null) {
            return redirect(redirectUri, "error", "access_denied", "error_description",
                    "no such user" + (hint != null ? ": " + hint : ""), "state", state);
        }
        String sid = cookieSid != null && user.sub.equals(sessions.get(cookieSid)) ? cookieSid : LocalServers.randomId();
        sessions.put(sid, user.sub);
        newSid[0] = sid;
        String code = issueCode(clientId, redirectUri, user.sub, q.getOrDefault("scope", "openid"), q.get("nonce"),
                challenge, method, sid);
        return redirect(redirectUri, "code", code, "state", state);
    }

    String issueCode(String clientId, String redirectUri, String sub, String scope, String nonce, String challenge,
                     String challengeMethod, String sid) {
        String code = LocalServers.randomId();
        codes.put(code, new Code(clientId, redirectUri, sub, scope, nonce, challenge, challengeMethod, sid,
                System.currentTimeMillis() + CODE_LIFETIME_MS));
        return code;
    }

    /** The token endpoint: authorization_code and refresh_token grants. */
    JsonObject token(Map<String, String> form, String authorization) {
        String clientId = form.get("client_id");
        String secret = form.get("client_secret");
        if (authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            String pair;
            try {
                pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new LocalServers.Fail(401, "invalid_client", "the Basic credentials are not Base64");
            }
            int colon = pair.indexOf(':');
            if (colon < 0) throw new LocalServers.Fail(401, "invalid_client", "the Basic credentials have no ':'");
            clientId = URLDecoder.decode(pair.substring(0, colon), StandardCharsets.UTF_8);
            secret = URLDecoder.decode(pair.substring(colon + 1), StandardCharsets.UTF_8);
        }
        if (clientId == null || clientId.isEmpty()) {
            throw new LocalServers.Fail(401, "invalid_client", "no client credentials");
        }
        if (data.clients != null) {
            if (!data.clients.containsKey(clientId)) {
                throw new LocalServers.Fail(401, "invalid_client", "client " + clientId + " is not in the data file");
            }
            String expected = data.clients.get(clientId);
            if (expected != null && !expected.equals(secret)) {
                throw new LocalServers.Fail(401, "invalid_client", "wrong client secret");
            }
        }
        String grantType = form.get("grant_type");
        if ("authorization_code".equals(grantType)) {
            Code code = form.get("code") == null ? null : codes.remove(form.get("code"));
            if (code == null || code.expiresAt < System.currentTimeMillis()) {
                throw new LocalServers.Fail(400, "invalid_grant", "unknown, used or expired authorization code");
            }
            if (!code.clientId.equals(clientId)) {
                throw new LocalServers.Fail(400, "invalid_grant", "the code was issued to another client");
            }
            String redirectUri = form.get("redirect_uri");
            // OAuth 2.0 requires redirect_uri here whenever the authorize request carried one.
            // This stub compares it only when the form sends it, so a request that leaves it out
            // still redeems the code.
            if (redirectUri != null && !redirectUri.equals(code.redirectUri)) {
                throw new LocalServers.Fail(400, "invalid_grant", "redirect_uri differs from the authorize request's");
            }
            if (code.challenge != null) {
                String verifier = form.get("code_verifier");
                if (verifier == null) throw new LocalServers.Fail(400, "invalid_grant", "code_verifier is missing");
                String computed = "S256".equals(code.challengeMethod) ? B64URL.encodeToString(sha256(verifier)) : verifier;
                if (!computed.equals(code.challenge)) {
                    throw new LocalServers.Fail(400, "invalid_grant", "code_verifier does not match code_challenge");
                }
            }
            String refresh = LocalServers.randomId();
            refreshTokens.put(refresh, new Grant(code.sub, clientId, code.scope, code.sid));
            return tokenResponse(code.sub, clientId, code.scope, code.nonce, refresh);
        } else if ("refresh_token".equals(grantType)) {
            String refresh = form.get("refresh_token");
            Grant grant = refresh == null ? null : refreshTokens.get(refresh);
            if (grant == null) throw new LocalServers.Fail(400, "invalid_grant", "unknown or revoked refresh token");
            if (!grant.clientId.equals(clientId)) {
                throw new LocalServers.Fail(400, "invalid_grant", "the refresh token was issued to another client");
            }
            // A refresh request may name any scope, and that scope goes unchecked into the new
            // access token. OAuth 2.0 refuses a scope wider than the one first granted. The same
            // refresh token is also handed back rather than a new one.
            String scope = form.get("scope") != null ? form.get("scope") : grant.scope;
            return tokenResponse(grant.sub, clientId, scope, null, refresh);
        }
        throw new LocalServers.Fail(400, "unsupported_grant_type", "grant_type " + grantType + " is not supported");
    }

    private JsonObject tokenResponse(String sub, String clientId, String scope, String nonce, String refresh) {
        ServerData.User user = data.user(sub);
        long now = System.currentTimeMillis() / 1000;
        long accessSeconds = server.accessTokenLifetime.getSeconds();
        long idSeconds = server.idTokenLifetime.getSeconds();

        JsonObject id = new JsonObject();
        id.addProperty("iss", issuer());
        id.addProperty("sub", sub);
        id.addProperty("aud", clientId);
        id.addProperty("azp", clientId);
        id.addProperty("iat", now);
        // This is the time this token was issued, so on a refresh it moves forward. OpenID Connect
        // defines auth_time as the time the user signed in.
        id.addProperty("auth_time", now);
        id.addProperty("exp", now + idSeconds);
        if (nonce != null) id.addProperty("nonce", nonce);
        if (user != null && user.email != null) {
            id.addProperty("email", user.email);
            id.addProperty("email_verified", true);
        }
        if (user != null && user.name != null) id.addProperty("name", user.name);

        JsonObject at = new JsonObject();
        at.addProperty("iss", issuer());
        at.addProperty("sub", sub);
        at.addProperty("aud", clientId);
        at.addProperty("client_id", clientId);
        at.addProperty("iat", now);
        at.addProperty("exp", now + accessSeconds);
        at.addProperty("jti", LocalServers.randomId());
        at.addProperty("scope", scope);
        if (user != null && user.email != null) at.addProperty("email", user.email);

        JsonObject r = new JsonObject();
        r.addProperty("access_token", sign("at+jwt", at));
        r.addProperty("token_type", "Bearer");
        r.addProperty("expires_in", accessSeconds);
        r.addProperty("refresh_token", refresh);
        r.addProperty("id_token", sign("JWT", id));
        r.addProperty("scope", scope);
        return r;
    }

    String sign(String type, JsonObject claims) {
        JsonObject h = new JsonObject();
        h.addProperty("alg", "RS256");
        h.addProperty("typ", type);
        h.addProperty("kid", kid);
        String input = B64URL.encodeToString(h.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + B64URL.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(signingKey.getPrivate());
            s.update(input.getBytes(StandardCharsets.US_ASCII));
            return input + "." + B64URL.encodeToString(s.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks the Authorization header of a backend call. Accepts the three forms the app's
     * AuthTokenInterceptor sends: "Bearer &lt;jwt&gt;" (ACCESS), "Bearer base64(&lt;jwt&gt;)"
     * (BASE64_ACCESS) and "Bearer base64(JWT&lt;audience&gt;:&lt;jwt&gt;)" (AUDIENCE_ACCESS_JWT). An
     * audience given that way must be the token's. Failures are 401, which makes the app refresh.
     */
    Caller caller(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            throw unauthorized("no Bearer token");
        }
        String value = authorization.substring(7).trim();
        String jwt = value;
        String audience = null;
        if (value.split("\\.", -1).length != 3) {
            String decoded;
            try {
                decoded = new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw unauthorized("the Bearer value is neither a JWT nor Base64");
            }
            jwt = decoded;
            if (decoded.startsWith("JWT") && decoded.lastIndexOf(':') > 0) {
                audience = decoded.substring(3, decoded.lastIndexOf(':'));
                jwt = decoded.substring(decoded.lastIndexOf(':') + 1);
            }
        }
        JsonObject claims = verify(jwt, "at+jwt");
        String aud = claims.has("aud") ? claims.get("aud").getAsString() : null;
        if (audience != null && !audience.isEmpty() && !audience.equals(aud)) {
            throw unauthorized("the audience " + audience + " before the token is not the token's (" + aud + ")");
        }
        String sub = claims.get("sub").getAsString();
        if (data.user(sub) == null) throw unauthorized("user " + sub + " is not in the data file");
        return new Caller(sub);
    }

    /** Verifies a JWT of this server: signature, key id, type, issuer and expiry. */
    JsonObject verify(String jwt, String type) {
        String[] parts = jwt.split("\\.", -1);
        if (parts.length != 3) throw unauthorized("not a JWT");
        JsonObject header, claims;
        try {
            header = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            throw unauthorized("the JWT does not decode");
        }
        if (!header.has("kid") || !kid.equals(header.get("kid").getAsString())) {
            throw unauthorized("the JWT was not signed with this server's key");
        }
        if (type != null && (!header.has("typ") || !type.equals(header.get("typ").getAsString()))) {
            throw unauthorized("the JWT is not of type " + type);
        }
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(signingKey.getPublic());
            s.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!s.verify(Base64.getUrlDecoder().decode(parts[2]))) throw unauthorized("bad JWT signature");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw unauthorized("bad JWT signature");
        }
        if (!claims.has("iss") || !issuer().equals(claims.get("iss").getAsString())) {
            throw unauthorized("the JWT's issuer is not " + issuer());
        }
        if (!claims.has("exp") || claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) {
            throw unauthorized("the JWT has expired");
        }
        if (!claims.has("sub")) throw unauthorized("the JWT has no sub");
        return claims;
    }

    /**
     * Ends the sign-in session (cookie, or the user of id_token_hint): its refresh tokens for the
     * client are revoked. Returns where to send the browser, or null.
     */
    String logout(String clientId, Map<String, String> q, String cookieSid) {
        String sub = cookieSid == null ? null : sessions.remove(cookieSid);
        String hint = q.get("id_token_hint");
        if (sub == null && hint != null) {
            try {
                sub = verify(hint, "JWT").get("sub").getAsString();
            } catch (LocalServers.Fail ignored) {
                // An expired or foreign hint names nobody.
            }
        }
        if (sub != null) {
            final String user = sub;
            refreshTokens.values().removeIf(g -> g.sub.equals(user) && (clientId == null || g.clientId.equals(clientId)));
            sessions.values().removeIf(user::equals);
        }
        // Any logout_uri or post_logout_redirect_uri given is followed as it stands. OpenID
        // Connect RP-initiated logout redirects only to a URI registered for the client.
        String target = q.get("logout_uri") != null ? q.get("logout_uri") : q.get("post_logout_redirect_uri");
        if (target != null && q.get("state") != null) target = redirect(target, "state", q.get("state"));
        return target;
    }

    private static LocalServers.Fail unauthorized(String why) {
        return new LocalServers.Fail(401, "invalid_token", why);
    }

    private static String redirect(String uri, String... params) {
        StringBuilder sb = new StringBuilder(uri);
        char sep = uri.contains("?") ? '&' : '?';
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] == null) continue;
            sb.append(sep).append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
            sep = '&';
        }
        return sb.toString();
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static byte[] unsigned(BigInteger i) {
        byte[] b = i.toByteArray();
        return b[0] == 0 && b.length > 1 ? java.util.Arrays.copyOfRange(b, 1, b.length) : b;
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
