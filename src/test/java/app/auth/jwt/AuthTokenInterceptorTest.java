package app.auth.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import app.AppGraph;
import app.auth.PakCertificates.CertType;
import app.pki.MidCertSource;
import app.pki.PkiCertRepository;
import app.pki.TicketApi;

import com.telmeno.evreza.ui.main.NavActivity;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class AuthTokenInterceptorTest {
    /** Job 3: a backend call carries the current access token; an expired one is refreshed first. */
    @Test
    public void refreshesAnExpiredTokenThenSendsTheCurrentOne() throws Exception {
        AppGraph g = new AppGraph();
        LocalServers.setAccessTokenLifetime(Duration.ZERO);
        String expired = g.signIn(AppGraph.ANNA).c;
        LocalServers.setAccessTokenLifetime(Duration.ofHours(1));
        TicketApi api = PkiCertRepository.Companion.getOrCreateApi(g.pkiCertRepository);
        String url = g.base + "enrollment/issue-mid-certificate";

        api.requestAppTicket(url, Observable.create(new MidCertSource<>(g.pkiCertRepository)).blockingFirst().getPkiRequestBody()).blockingFirst();
        String refreshed = g.authStateManager.getAuthState().getAccessToken();
        assertNotEquals(expired, refreshed);
        api.requestAppTicket(url, Observable.create(new MidCertSource<>(g.pkiCertRepository)).blockingFirst().getPkiRequestBody()).blockingFirst();
        assertEquals(refreshed, g.authStateManager.getAuthState().getAccessToken());
    }

    /** A refresh that the sign-in service refuses, or a 403, ends the session; the call fails. */
    @Test
    public void endsTheSessionWhenRefusedOrForbidden() throws Exception {
        AppGraph g = new AppGraph();
        LocalServers.setAccessTokenLifetime(Duration.ZERO);
        g.signIn(AppGraph.ANNA);
        LocalServers.setOutage("oidc", 400);
        assertEndsTheSession(g);

        g = new AppGraph();
        g.signIn(AppGraph.ANNA);
        LocalServers.setOutage("enrollment", 403);
        assertEndsTheSession(g);
    }

    private static void assertEndsTheSession(AppGraph g) throws Exception {
        try {
            g.pkiCertRepository.getBlueCertObservable(CertType.UCC).blockingFirst();
            fail();
        } catch (RuntimeException expected) {
            // The interceptor hands back the response it closed, so its body cannot be read.
        }
        assertTrue(g.sessionManager.needsReauthentication());
        assertEquals(NavActivity.class.getName(), shadowOf(g.app).getNextStartedActivity().getComponent().getClassName());
    }
}
