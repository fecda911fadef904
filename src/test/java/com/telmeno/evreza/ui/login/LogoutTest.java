/*
 * Seeds a stored session, then checks that a browsable VIEW intent for the logout URI resolves to
 * LogoutActivity. It also checks that the OAuth redirect URI still resolves to the AppAuth
 * receiver. After LogoutActivity runs, the auth state and the user id must be empty and the app
 * restarted at the welcome screen.
 */
package com.telmeno.evreza.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.prefs.CarPrefs;

import com.telmeno.evreza.Host;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.NavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the browser lands on the logout redirect; the session is cleared and sign-in shows. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLogoutLandingClearsTheSessionAndRestartsAtSignIn() throws Exception {
        Host.start();
        // Launching first yields the preferences object the app itself uses, so the session
        // written here is the one LogoutActivity has to clear.
        CarPrefs prefs = Host.launch().get().deviceConfig.pakPreferences;
        prefs.setAuthState("{\"config\":{}}");
        prefs.userIdPref().setValue("a3f1c2d4-5e6f-4a7b-8c9d-0e1f2a3b4c5d");

        Intent landing = new Intent(Intent.ACTION_VIEW, Uri.parse("com.telmeno.evreza:/logout"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(LogoutActivity.class.getName(),
                app.getPackageManager().resolveActivity(landing, 0).activityInfo.name);
        // The same intent with only its data changed shows that the logout filter does not capture
        // the OAuth redirect URI.
        Intent redirect = new Intent(landing).setData(Uri.parse("com.telmeno.evreza:/oauth2redirect"));
        assertEquals("net.openid.appauth.RedirectUriReceiverActivity",
                app.getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
        Robolectric.buildActivity(LogoutActivity.class, landing).setup();

        // Cleared means the empty string, not a missing value.
        assertEquals("", prefs.getAuthState());
        assertEquals("", prefs.userIdPref().getValue());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(NavActivity.class.getName(), restart.getComponent().getClassName());
        // Both flags are needed: CLEAR_TASK together with NEW_TASK drops the old back stack, so
        // Back cannot return to a signed-in screen.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        NavActivity restarted = Robolectric.buildActivity(NavActivity.class, restart).setup().get();
        // Idling lets the restarted activity's start routing finish before its destination is
        // read.
        Host.idle();
        assertEquals(R.id.welcomeFragment, Host.destination(restarted));
    }
}
