/*
 * Checks sign-in token handling on AppGraph. The exchanged tokens are persisted and verify,
 * verification still works while the sign-in service is down, a token with an altered payload is
 * rejected, and a refresh answered without a body yields no token.
 */
package app.auth.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import app.AppGraph;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServers;
import kotlin.Pair;
import net.openid.appauth.TokenResponse;

@RunWith(RobolectricTestRunner.class)
public class TokenExchangeTest {
    /** Job 2: the exchanged tokens are kept, verified against the fetched and cached certificate. */
    @Test
    public void keepsTheTokensAndVerifiesThemAgainstTheCachedCertificate() throws Exception {
        AppGraph g = new AppGraph();
        TokenResponse tokens = g.signIn(AppGraph.ANNA);

        // A new AuthStateManager over the same prefs sees only what was persisted, so equal tokens
        // prove they were stored.
        AuthStateManager stored = new AuthStateManager(g.carPrefs, g.authConfig);
        assertEquals(tokens.accessToken, stored.getAuthState().getAccessToken());
        assertEquals(tokens.refreshToken, stored.getAuthState().refreshToken);
        assertEquals(AppGraph.ANNA, g.carPrefs.userIdPref().get());
        JwtVerifier verifier = g.authViewModel.get().jwtParser;
        assertTrue(verifier.verifyJwt(tokens.accessToken).blockingFirst(false));

        // With the sign-in service failing, verification can only pass on the certificate cached
        // by the first check.
        LocalServers.setOutage("oidc", 503);
        assertTrue(verifier.verifyJwt(tokens.accessToken).blockingFirst(false));
        // The payload is the middle of the three dot-separated parts. It is re-encoded URL-safe
        // without padding or wrapping, and the other two parts are kept, so the original signature
        // no longer matches.
        String[] parts = tokens.accessToken.split("\\.");
        String otherUser = new String(Base64.decode(parts[1], Base64.URL_SAFE)).replace(AppGraph.ANNA, AppGraph.BO);
        String forged = parts[0] + "." + Base64.encodeToString(otherUser.getBytes(),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + "." + parts[2];
        assertFalse(verifier.verifyJwt(forged).blockingFirst(false));
    }

    /** A refresh answered with an error status and no body fails with no token. */
    @Test
    public void aRefreshAnsweredWithoutABodyFailsWithNoToken() throws Exception {
        AppGraph g = new AppGraph();
        g.signIn(AppGraph.ANNA);
        LocalServers.setOutage("oidc", -502);
        Pair<String, Exception> refreshed = TokenExchangeUtils.performTokenRefresh(g.authStateManager);
        // The pair holds the token first and the error second; the empty body leaves no token and
        // fails JSON parsing.
        assertNull(refreshed.getFirst());
        assertTrue(refreshed.getSecond() instanceof JSONException);
    }
}
