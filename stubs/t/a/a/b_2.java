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
 * fields: a refresh token, b_4 scope, c_3 configuration, d last authorization response, e_3 last
 * token response, g_2 authorization exception. Every method copies them into a real AuthState and
 * asks it. No AuthState is ever handed to the library, so nothing needs to be one.
 */
public final class b_2 {
    private static final Field REFRESH_TOKEN = field("mRefreshToken");
    private static final Field SCOPE = field("mScope");
    private static final Field CONFIG = field("mConfig");
    private static final Field LAST_AUTHORIZATION_RESPONSE = field("mLastAuthorizationResponse");
    private static final Field LAST_TOKEN_RESPONSE = field("mLastTokenResponse");
    private static final Field LAST_REGISTRATION_RESPONSE = field("mLastRegistrationResponse");
    private static final Field AUTHORIZATION_EXCEPTION = field("mAuthorizationException");

    public String a;
    public String b_4;
    public AuthorizationServiceConfiguration c_3;
    public AuthorizationResponse d;
    public TokenResponse e_3;
    public AuthorizationException g_2;
    private RegistrationResponse lastRegistrationResponse;

    public b_2() {
    }

    public b_2(AuthorizationServiceConfiguration configuration) {
        this.c_3 = configuration;
    }

    public static b_2 d(String json) throws JSONException {
        AuthState real = AuthState.jsonDeserialize(json);
        b_2 state = new b_2();
        try {
            state.a = (String) REFRESH_TOKEN.get(real);
            state.b_4 = (String) SCOPE.get(real);
            state.c_3 = (AuthorizationServiceConfiguration) CONFIG.get(real);
            state.d = (AuthorizationResponse) LAST_AUTHORIZATION_RESPONSE.get(real);
            state.e_3 = (TokenResponse) LAST_TOKEN_RESPONSE.get(real);
            state.lastRegistrationResponse = (RegistrationResponse) LAST_REGISTRATION_RESPONSE.get(real);
            state.g_2 = (AuthorizationException) AUTHORIZATION_EXCEPTION.get(real);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        return state;
    }

    /** The access token (AuthState.getAccessToken). */
    public String a() {
        return real().getAccessToken();
    }

    public String getAccessToken() {
        return a();
    }

    public AuthorizationServiceConfiguration b() {
        return real().getAuthorizationServiceConfiguration();
    }

    public boolean c() {
        return real().isAuthorized();
    }

    public String e() {
        return real().jsonSerializeString();
    }

    private AuthState real() {
        AuthState real = new AuthState();
        try {
            REFRESH_TOKEN.set(real, a);
            SCOPE.set(real, b_4);
            CONFIG.set(real, c_3);
            LAST_AUTHORIZATION_RESPONSE.set(real, d);
            LAST_TOKEN_RESPONSE.set(real, e_3);
            LAST_REGISTRATION_RESPONSE.set(real, lastRegistrationResponse);
            AUTHORIZATION_EXCEPTION.set(real, g_2);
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
