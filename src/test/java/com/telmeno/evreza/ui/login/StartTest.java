/*
 * Checks where the start routing lands on a fresh device. With no session it lands on the welcome
 * screen inside the login graph, and with a stored one inside the user graph. A stored session
 * without tokens, or one that does not parse, lands back on welcome.
 */
package com.telmeno.evreza.ui.login;

import static org.junit.Assert.assertEquals;

import com.telmeno.evreza.Host;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.NavActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the app starts, and the splash screen routes by the stored session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void newDevice() throws Exception {
        Host.start();
    }

    @Test
    public void withoutASessionTheSignInScreenOpens() {
        NavActivity activity = Host.launch().get();

        assertEquals(R.id.welcomeFragment, Host.destination(activity));
        // The parent graph's id shows which graph the routing chose, not only which screen.
        assertEquals(R.id.login_graph, Host.navController(activity).getCurrentDestination().getParent().getId());
    }

    @Test
    public void withAStoredSessionTheUserGraphOpens() {
        // A session with an access token but no stored cars.
        Host.storeSession("access-token");
        NavActivity activity = Host.launch().get();

        // The car screen opens first; without a car it routes on to the no-car screen.
        assertEquals(R.id.noCarFragment, Host.destination(activity));
        assertEquals(R.id.user_graph, Host.navController(activity).getCurrentDestination().getParent().getId());
    }

    @Test
    public void aStoredSessionWithoutTokensOrUnreadableIsSignedOut() {
        // A null token stores a session with no tokens, which must count as signed out.
        Host.storeSession(null);
        assertEquals(R.id.welcomeFragment, Host.destination(Host.launch().get()));
        // Malformed JSON in the auth state must also route to sign-in instead of failing.
        Host.carPrefs().setAuthState("{not json");
        assertEquals(R.id.welcomeFragment, Host.destination(Host.launch().get()));
    }
}
