// Stand-in for net.openid.appauth.TokenRequest of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import android.net.Uri;

import net.openid.appauth.TokenRequest;

import java.util.Map;
import java.util.Set;

/**
 * TokenRequest has only a private constructor: the constructor here takes that constructor's
 * arguments (the last one is the unused marker of the synthetic constructor) and builds a real
 * request through its builder, which checks them. a is the configuration, b the client id.
 */
public final class s_2 {
    /** The parameters the request sets itself (the library's private BUILT_IN_PARAMS). */
    public static final Set<String> j = d.builtInParams(TokenRequest.class);

    final TokenRequest delegate;
    public final g a;
    public final String b;

    public s_2(g configuration, String clientId, String grantType, Uri redirectUri, String scope, String authorizationCode,
               String refreshToken, String codeVerifier, Map<String, String> additionalParameters, Object unused) {
        this.delegate = new TokenRequest.Builder(configuration, clientId)
                .setGrantType(grantType)
                .setRedirectUri(redirectUri)
                .setScope(scope)
                .setAuthorizationCode(authorizationCode)
                .setRefreshToken(refreshToken)
                .setCodeVerifier(codeVerifier)
                .setAdditionalParameters(additionalParameters)
                .build();
        this.a = configuration;
        this.b = clientId;
    }

    public Map<String, String> a() {
        return delegate.getRequestParameters();
    }
}
