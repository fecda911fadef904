/*
 * Covers the browser sign-in from the login screen under a Swedish locale. Each test first reaches
 * login through the welcome screen's Continue button, with a browser installed for the
 * authorization intent. The tests check the request's parameters and endpoint, and the stored
 * claims and selected car after a good exchange. They also check the messages for a bad code, a
 * discovery or OIDC outage, a refusal against a cancel, and a missing service configuration, and
 * both kinds of Back from login.
 */
package com.telmeno.evreza.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import app.prefs.CarPrefs;

import com.telmeno.evreza.Host;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.NavActivity;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.LocalServers;

/** Jobs 3 and 4: sign in through the browser, with its failures; back from the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sv-rSE")
public class SignInTest {
    private NavActivity activity;

    @Before
    public void toTheLoginScreen() throws Exception {
        Host.start();
        // Gives the authorization intent an activity to resolve to, so the login screen can start
        // it for a result.
        Host.installBrowser();
        activity = Host.launch().get();
        // The sv-SE qualifiers preselect a region, so Continue goes straight to login without the
        // region sheet.
        activity.findViewById(R.id.readyBtn).performClick();
        Host.idle();
        assertEquals(R.id.loginFragment, Host.destination(activity));
    }

    @Test
    public void logInExchangesTheCodeStoresTheClaimsFetchesTheCarsAndGoesOn() throws Exception {
        activity.findViewById(R.id.loginBtn).performClick();
        Intent authorization = waitForTheBrowser();
        // The request travels as JSON in the authRequest extra; its language and market come from
        // the sv-SE qualifiers.
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(authorization.getStringExtra("authRequest"));
        assertEquals("sv", request.additionalParameters.get("language"));
        assertEquals("SE", request.additionalParameters.get("market"));
        Uri page = authorization.<Intent>getParcelableExtra("authIntent").getData();
        // The query is cleared so that only the endpoint is compared with the local issuer.
        assertEquals(LocalServers.issuer() + "/oidc/authorize", page.buildUpon().clearQuery().build().toString());

        Host.signInInBrowser(activity, authorization, "anna.lind@example.com");
        // The car screen opens, and routes a user new on this phone on to onboarding.
        Host.idleUntil(() -> Host.destination(activity) == R.id.onboardingFragment);

        CarPrefs prefs = activity.deviceConfig.pakPreferences;
        assertEquals("a3f1c2d4-5e6f-4a7b-8c9d-0e1f2a3b4c5d", prefs.userIdPref().getValue());
        // The email is read straight from the shared preferences under its raw key.
        assertEquals("anna.lind@example.com", prefs.sharedPrefs.getString("USER_EMAIL_PREFS_NAME", null));
        assertEquals("phone-key-app", prefs.userAudiencePref().getValue());
        assertEquals("TLMEV21A0M0000417", prefs.getCurrentVin());
        // After a full exchange the stored session must not ask for a new sign-in.
        assertFalse(activity.deviceConfig.needsReauthentication());
    }

    @Test
    public void aFailedExchangeShowsTheLoginFailedMessage() throws Exception {
        activity.findViewById(R.id.loginBtn).performClick();
        Intent authorization = waitForTheBrowser();
        // The code the browser hands back is not one the server gave.
        shadowOf(activity).receiveResult(authorization, Activity.RESULT_OK,
                new AuthorizationResponse.Builder(
                        AuthorizationRequest.jsonDeserialize(authorization.getStringExtra("authRequest")))
                        .setAuthorizationCode("not-a-code").build().toIntent());
        // The code exchange goes to the local server, so the test waits for the message instead of
        // idling once.
        Host.idleUntil(() -> shows("Login failed. Please try again."));
        assertEquals(R.id.loginFragment, Host.destination(activity));
        // The login button is enabled again so the user can retry.
        assertTrue(activity.findViewById(R.id.loginBtn).isEnabled());
    }

    @Test
    public void aDiscoveryFailureShowsUnableToPrepareLoginAndItsRetryWorks() throws Exception {
        // Outages are keyed by endpoint name: 503 starts one and 0 ends it.
        LocalServers.setOutage("discovery", 503);
        activity.findViewById(R.id.loginBtn).performClick();
        Host.idleUntil(() -> shows("Unable to prepare login"));

        LocalServers.setOutage("discovery", 0);
        // Discovery now answers but the OIDC endpoint fails, so the first retry must fail again.
        LocalServers.setOutage("oidc", 503);
        Host.click(activity, "Retry");
        // Both conditions must hold: the error is still shown and no browser has been started.
        Host.idleUntil(() -> shows("Unable to prepare login") && shadowOf(activity).peekNextStartedActivityForResult() == null);

        LocalServers.setOutage("oidc", 0);
        // With both endpoints up, the second retry must reach the browser.
        Host.click(activity, "Retry");
        waitForTheBrowser();
    }

    @Test
    public void aCancelledSignInShowsNothingARefusedOneTheLoginFailedMessage() throws Exception {
        activity.findViewById(R.id.loginBtn).performClick();
        // A user cancel comes back as RESULT_CANCELED with the cancel error, and must show no
        // failure message.
        shadowOf(activity).receiveResult(waitForTheBrowser(), Activity.RESULT_CANCELED,
                AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.toIntent());
        Host.idle();
        assertTrue(activity.findViewById(R.id.loginBtn).isEnabled());
        assertFalse(shows("Login failed. Please try again."));

        activity.findViewById(R.id.loginBtn).performClick();
        // An access-denied error arrives through the same cancelled result code but counts as a
        // failed login.
        shadowOf(activity).receiveResult(waitForTheBrowser(), Activity.RESULT_CANCELED,
                AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED.toIntent());
        Host.idle();
        assertTrue(shows("Login failed. Please try again."));
        assertEquals(R.id.loginFragment, Host.destination(activity));
    }

    @Test
    public void withoutAServiceConfigurationTheRequestIsNotBuiltAndTheLoginCannotBePrepared() throws Exception {
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navHostFragment).getChildFragmentManager().getPrimaryNavigationFragment();
        // Called directly before any discovery has supplied a service configuration, so no request
        // can be built.
        LoginFragment.initializeAuthRequest(login);
        Host.idle();
        assertTrue(shows("Unable to prepare login"));
        // No browser intent was started for a result.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void backFromLoginReturnsToTheWelcomeScreen() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's Up arrow is found by its type among the toolbar's children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        Host.idle();
        assertEquals(R.id.welcomeFragment, Host.destination(activity));

        activity.findViewById(R.id.readyBtn).performClick();
        Host.idle();
        // System Back from login also returns to the welcome screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Host.idle();
        assertEquals(R.id.welcomeFragment, Host.destination(activity));
    }

    private boolean shows(String text) {
        // Searches every visible text under the window's decor view, so dialogs and snackbars in
        // the window count too.
        return Host.visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    private Intent waitForTheBrowser() throws InterruptedException {
        // Polls until an activity is started for a result; taking it off the queue means a later
        // wait sees only a new start.
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }
}
