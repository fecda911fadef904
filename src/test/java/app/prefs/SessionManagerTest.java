package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.AppGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyStore;
import java.util.Collections;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    /** Job 8: logging out removes the tokens, the cars and every key, and ends the sign-in session. */
    @Test
    public void logoutRemovesTokensCarsAndKeys() throws Exception {
        AppGraph g = new AppGraph();
        g.carRepository.fetchTicket(g.fetchCars(AppGraph.ANNA)).blockingFirst();

        g.sessionManager.logout();
        assertTrue(g.sessionManager.needsReauthentication());
        assertEquals("", g.carPrefs.rsaKeyPemPref().get());
        assertTrue(g.carDao.getAllCars(AppGraph.ANNA).isEmpty());
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        assertEquals(Collections.singletonList("_androidx_security_master_key_"), Collections.list(keyStore.aliases()));
        assertEquals(LocalServers.issuer() + "/ext/" + g.authConfig.clientId + "Logout?logout_uri="
                + g.authConfig.logoutRedirectUri, shadowOf(g.app).getNextStartedActivity().getDataString());
    }
}
