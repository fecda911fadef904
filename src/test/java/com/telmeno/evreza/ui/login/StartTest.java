package com.telmeno.evreza.ui.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import app.auth.AnalyticsTracker;
import app.data.AppModule;
import app.data.EncryptedPreferencesFactory;
import app.data.PakPreferencesFactory;

import com.telmeno.evreza.Host;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.NavActivity;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the app starts, and the splash screen routes by the stored session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newDevice() throws Exception {
        Host.start();
    }

    @Test
    public void withoutASessionTheSignInScreenOpens() {
        NavActivity activity = Host.launch().get();

        assertEquals(R.id.welcomeFragment, Host.destination(activity));
        assertEquals(R.id.login_graph, Host.navController(activity).getCurrentDestination().getParent().getId());
    }

    @Test
    public void withAStoredSessionTheUserGraphOpens() {
        storeSession("access-token");
        NavActivity activity = Host.launch(true).get();

        // The car screen opens first; without a car it routes on to the no-car screen.
        assertEquals(R.id.noCarFragment, Host.destination(activity));
        assertEquals(R.id.user_graph, Host.navController(activity).getCurrentDestination().getParent().getId());
    }

    @Test
    public void aStoredSessionWithoutTokensOrUnreadableIsSignedOut() {
        storeSession(null);
        assertEquals(R.id.welcomeFragment, Host.destination(Host.launch().get()));
        carPrefsAsTheAppMakesThem().setAuthState("{not json");
        assertEquals(R.id.welcomeFragment, Host.destination(Host.launch().get()));
    }

    /** A session as the sign-in leaves it in the preferences: the auth state, with its tokens. */
    private void storeSession(String accessToken) {
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse("https://127.0.0.1/oidc/authorize"), Uri.parse("https://127.0.0.1/oidc/token"));
        AuthState state = new AuthState(config);
        if (accessToken != null) {
            TokenRequest refresh = new TokenRequest.Builder(config, "phone-key-app")
                    .setGrantType("refresh_token").setRefreshToken("refresh-token").build();
            state.update(new TokenResponse.Builder(refresh).setAccessToken(accessToken)
                    .setAccessTokenExpiresIn(3600L).build(), null);
        }
        carPrefsAsTheAppMakesThem().setAuthState(state.jsonSerializeString());
    }

    private app.prefs.CarPrefs carPrefsAsTheAppMakesThem() {
        return new PakPreferencesFactory(new AppModule(), new EncryptedPreferencesFactory(new AppModule(), () -> app),
                () -> new AnalyticsTracker(app)).get();
    }
}
