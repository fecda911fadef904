// Stand-in for net.openid.appauth.TokenResponse of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import net.openid.appauth.TokenResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TokenResponse's constructor is package-private, so this is a view of a real response: c is the
 * access token, f the refresh token, g the scope.
 */
public final class t_2 {
    final TokenResponse delegate;
    public final String c;
    public final String f;
    public final String g;

    private t_2(TokenResponse delegate) {
        this.delegate = delegate;
        this.c = delegate.accessToken;
        this.f = delegate.refreshToken;
        this.g = delegate.scope;
    }

    static t_2 wrap(TokenResponse real) {
        return real == null ? null : new t_2(real);
    }

    /** Stand-in for TokenResponse.Builder: b(json) reads a token endpoint answer, a() builds. */
    public static final class a {
        private final TokenResponse.Builder delegate;

        public a(s_2 request) {
            this.delegate = new TokenResponse.Builder(request.delegate);
        }

        public a b(JSONObject json) throws JSONException {
            delegate.fromResponseJson(json);
            return this;
        }

        public t_2 a() {
            return wrap(delegate.build());
        }
    }
}
