// Stand-in for net.openid.appauth.AuthorizationRequest of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import android.net.Uri;

import net.openid.appauth.AuthorizationRequest;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * AuthorizationRequest has only a private constructor, so this is a view of a real request: a_5 is
 * its configuration, b_4 the client id, g_2 the redirect URI, h the scope, j the code verifier.
 */
public final class d {
    /** The parameters the request sets itself (the library's private BUILT_IN_PARAMS). */
    public static final Set<String> o = builtInParams(AuthorizationRequest.class);

    final AuthorizationRequest delegate;
    public final g a_5;
    public final String b_4;
    public final Uri g_2;
    public final String h;
    public final String j;

    private d(AuthorizationRequest delegate) {
        this.delegate = delegate;
        this.a_5 = g.wrap(delegate.configuration);
        this.b_4 = delegate.clientId;
        this.g_2 = delegate.redirectUri;
        this.h = delegate.scope;
        this.j = delegate.codeVerifier;
    }

    static d wrap(AuthorizationRequest real) {
        return real == null ? null : new d(real);
    }

    public JSONObject b() {
        return delegate.jsonSerialize();
    }

    public Uri c() {
        return delegate.toUri();
    }

    @SuppressWarnings("unchecked")
    static Set<String> builtInParams(Class<?> owner) {
        try {
            Field field = owner.getDeclaredField("BUILT_IN_PARAMS");
            field.setAccessible(true);
            return (Set<String>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stand-in for AuthorizationRequest.Builder: the code sets h (scope), d_4 (login hint) and n
     * (additional parameters) as fields; a() hands them to the real builder and builds. The code's
     * builder sends no nonce (its token exchange request, built in LoginFragment, has no field for
     * one), so the nonce that the real builder makes by default is cleared.
     */
    public static final class b_2 {
        private final AuthorizationRequest.Builder delegate;
        public String h;
        public String d_4;
        public Map<String, String> n = Collections.emptyMap();

        public b_2(g configuration, String clientId, String responseType, Uri redirectUri) {
            this.delegate = new AuthorizationRequest.Builder(configuration, clientId, responseType, redirectUri);
        }

        public d a() {
            return wrap(delegate.setScope(h).setLoginHint(d_4).setAdditionalParameters(n).setNonce(null).build());
        }
    }
}
