/*
 * Checks the backend clients' token handling on an AppGraph whose calls go to LocalServers, whose
 * static settings (token lifetime, outages) each test changes before acting. An expired token is
 * refreshed before a call and then reused, the API log leaves out token and bodies, a call with no
 * session goes out bare, and a refused refresh or a 403 ends the session and opens NavActivity.
 */
package app.auth.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;
import server.LocalServers;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AuthTokenInterceptorTest {
    /** Job 3: a backend call carries the current access token; an expired one is refreshed first. */
    @Test
    public void refreshesAnExpiredTokenThenSendsTheCurrentOne() throws Exception {
        AppGraph g = new AppGraph();
        // A zero lifetime makes the token from this sign-in already expired; the lifetime is set
        // back to an hour before any call so the refreshed token stays valid.
        LocalServers.setAccessTokenLifetime(Duration.ZERO);
        String expired = g.signIn(AppGraph.ANNA).accessToken;
        LocalServers.setAccessTokenLifetime(Duration.ofHours(1));
        TicketApi api = PkiCertRepository.Companion.getOrCreateApi(g.pkiCertRepository);
        String url = g.base + "enrollment/issue-mid-certificate";

        // The first call has to refresh, so the stored access token afterwards differs from the
        // expired one.
        api.requestAppTicket(url, Observable.create(new MidCertSource<>(g.pkiCertRepository)).blockingFirst().getPkiRequestBody()).blockingFirst();
        String refreshed = g.authStateManager.getAuthState().getAccessToken();
        assertNotEquals(expired, refreshed);
        // A second call with a valid token must not refresh again, so the stored token stays the
        // same.
        api.requestAppTicket(url, Observable.create(new MidCertSource<>(g.pkiCertRepository)).blockingFirst().getPkiRequestBody()).blockingFirst();
        assertEquals(refreshed, g.authStateManager.getAuthState().getAccessToken());
    }

    /** The backend's clients log their calls without the token or the bodies (keys, certificates, cars). */
    @Test
    public void theBackendLogLeavesOutTheTokenAndTheBodies() throws Exception {
        List<String> log = new ArrayList<>();
        // Collects only messages tagged "API"; every other log line is ignored.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if ("API".equals(tag)) log.add(message);
            }
        });
        try {
            AppGraph g = new AppGraph();
            g.fetchCars(AppGraph.ANNA);
            // A "<-- 200" line proves responses were logged at all, so the next check cannot pass
            // on an empty log.
            assertTrue(log.stream().anyMatch(line -> line.startsWith("<-- 200")));
            // A line containing "Bearer" would carry the token, and one starting with "{" would be
            // a JSON body.
            assertFalse(log.stream().anyMatch(line -> line.contains("Bearer") || line.startsWith("{")));
        } finally {
            // Uprooting in finally keeps this tree from collecting logs in later tests, even when
            // an assertion fails.
            Timber.uprootAll();
        }
    }

    /** With no one signed in, a BASE64_ACCESS call goes out without a token and its 401 can be read. */
    @Test
    public void withoutATokenTheCallGoesOutUnauthenticated() throws Exception {
        AppGraph g = new AppGraph();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AuthTokenInterceptor(g.authStateManager,
                g.sessionManager, AuthTokenInterceptor.TokenType.BASE64_ACCESS, g.jwtVerifier.get())).build();
        try (Response response = client.newCall(new Request.Builder().url(g.base + "features/").build()).execute()) {
            assertEquals(401, response.code());
            assertTrue(response.body().string().contains("error"));
        }
    }

    /** A refresh that the sign-in service refuses, or a 403, ends the session; the call fails. */
    @Test
    public void endsTheSessionWhenRefusedOrForbidden() throws Exception {
        AppGraph g = new AppGraph();
        // The zero lifetime forces a refresh on the next call, and the oidc outage answers that
        // refresh with 400.
        LocalServers.setAccessTokenLifetime(Duration.ZERO);
        g.signIn(AppGraph.ANNA);
        LocalServers.setOutage("oidc", 400);
        assertEndsTheSession(g);

        g = new AppGraph();
        g.signIn(AppGraph.ANNA);
        // In this case the call itself is answered with 403 by the enrollment service.
        LocalServers.setOutage("enrollment", 403);
        assertEndsTheSession(g);
    }

    /**
     * Fails unless the certificate request throws HttpException, the session is marked for
     * reauthentication and NavActivity is the next activity started.
     */
    private static void assertEndsTheSession(AppGraph g) throws Exception {
        try {
            g.pkiCertRepository.getBlueCertObservable(CertType.UCC).blockingFirst();
            fail();
        } catch (HttpException expected) {
            // The interceptor hands back the refused response with its error body.
            assertTrue(expected.response().errorBody().string().contains("error"));
        }
        assertTrue(g.sessionManager.needsReauthentication());
        assertEquals(NavActivity.class.getName(), shadowOf(g.app).getNextStartedActivity().getComponent().getClassName());
    }
}
