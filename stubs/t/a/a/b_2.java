// Stand-in for net.openid.appauth.AuthState of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

import java.lang.reflect.Field;

/**
 * The code reads and writes AuthState's private fields directly, so this holds them as public
 * fields under the library's names (without the m). Every method copies them into a real AuthState
 * and asks it. No AuthState is ever handed to the library, so nothing needs to be one.
 */
public final class b_2 {
    private static final Field REFRESH_TOKEN = field("mRefreshToken");
    private static final Field SCOPE = field("mScope");
    private static final Field CONFIG = field("mConfig");
    private static final Field LAST_AUTHORIZATION_RESPONSE = field("mLastAuthorizationResponse");
    private static final Field LAST_TOKEN_RESPONSE = field("mLastTokenResponse");
    private static final Field LAST_REGISTRATION_RESPONSE = field("mLastRegistrationResponse");
    private static final Field AUTHORIZATION_EXCEPTION = field("mAuthorizationException");

    public String refreshToken;
    public String scope;
    public AuthorizationServiceConfiguration config;
    public AuthorizationResponse lastAuthorizationResponse;
    public TokenResponse lastTokenResponse;
    public AuthorizationException authorizationException;
    private RegistrationResponse lastRegistrationResponse;

    public b_2() {
    }

    public b_2(AuthorizationServiceConfiguration configuration) {
        this.config = configuration;
    }

    /**
     * Only these seven fields are carried over from the parsed AuthState; any other field it holds
     * is dropped, unlike the library, whose jsonDeserialize returns that AuthState itself.
     */
    public static b_2 jsonDeserialize(String json) throws JSONException {
        AuthState real = AuthState.jsonDeserialize(json);
        b_2 state = new b_2();
        try {
            state.refreshToken = (String) REFRESH_TOKEN.get(real);
            state.scope = (String) SCOPE.get(real);
            state.config = (AuthorizationServiceConfiguration) CONFIG.get(real);
            state.lastAuthorizationResponse = (AuthorizationResponse) LAST_AUTHORIZATION_RESPONSE.get(real);
            state.lastTokenResponse = (TokenResponse) LAST_TOKEN_RESPONSE.get(real);
            state.lastRegistrationResponse = (RegistrationResponse) LAST_REGISTRATION_RESPONSE.get(real);
            state.authorizationException = (AuthorizationException) AUTHORIZATION_EXCEPTION.get(real);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        return state;
    }

    public String getAccessToken() {
        return real().getAccessToken();
    }

    public AuthorizationServiceConfiguration getAuthorizationServiceConfiguration() {
        return real().getAuthorizationServiceConfiguration();
    }

    public boolean isAuthorized() {
        return real().isAuthorized();
    }

    public String jsonSerializeString() {
        return real().jsonSerializeString();
    }

    /**
     * Each call builds a new AuthState from the seven public and private fields, so the library's
     * state kept on one instance between calls is not kept here, and no change made on the copy is
     * written back to these fields.
     */
    private AuthState real() {
        AuthState real = new AuthState();
        try {
            REFRESH_TOKEN.set(real, refreshToken);
            SCOPE.set(real, scope);
            CONFIG.set(real, config);
            LAST_AUTHORIZATION_RESPONSE.set(real, lastAuthorizationResponse);
            LAST_TOKEN_RESPONSE.set(real, lastTokenResponse);
            LAST_REGISTRATION_RESPONSE.set(real, lastRegistrationResponse);
            AUTHORIZATION_EXCEPTION.set(real, authorizationException);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        return real;
    }

    private static Field field(String name) {
        try {
            Field field = AuthState.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
