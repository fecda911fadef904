// Stand-in for net.openid.appauth.AuthorizationResponse of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import net.openid.appauth.AuthorizationResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * AuthorizationResponse has only a private constructor, so this is a view of a real response: a is
 * its request, d_4 the authorization code, h the scope.
 */
public final class e {
    /** The response's own parameters (the library's private BUILT_IN_PARAMS). */
    public static final Set<String> j = d.builtInParams(AuthorizationResponse.class);

    final AuthorizationResponse delegate;
    public final d a;
    public final String d_4;
    public final String h;

    private e(AuthorizationResponse delegate) {
        this.delegate = delegate;
        this.a = d.wrap(delegate.request);
        this.d_4 = delegate.authorizationCode;
        this.h = delegate.scope;
    }

    static e wrap(AuthorizationResponse real) {
        return real == null ? null : new e(real);
    }

    public static e a(JSONObject json) throws JSONException {
        return wrap(AuthorizationResponse.jsonDeserialize(json));
    }
}
