/*
 * Checks service discovery on AppGraph: each DiscoveryType maps to a URL under the local base for
 * the chosen country, and a change of country drops the URLs found before it.
 */
package app.pki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.AppGraph;
import app.pki.DiscoveryService.DiscoveryType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.adapter.rxjava2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryServiceTest {
    /** Job 1: service discovery gives the service URLs of the chosen country. */
    @Test
    public void findsTheServiceUrlsOfTheChosenCountry() throws Exception {
        AppGraph g = new AppGraph();
        assertEquals(g.base + "enrollment/", g.discovery.urlFor(DiscoveryType.APP_ENROLLMENT).blockingFirst());
        assertEquals(g.base + "features/", g.discovery.urlFor(DiscoveryType.APP_FEATURES).blockingFirst());
        // The host URL comes back without its trailing slash, so one is added before comparing
        // with base.
        assertEquals(g.base, g.discovery.urlFor(DiscoveryType.APP_FEATURES_HOST).blockingFirst() + "/");
        assertEquals(g.base + ".well-known/openid-configuration", g.discovery.urlFor(DiscoveryType.AUTH_SERVICE).blockingFirst());
    }

    /** URLs found for one country are not given for another. */
    @Test
    public void dropsTheUrlsOfTheCountryBefore() throws Exception {
        AppGraph g = new AppGraph();
        g.discovery.urlFor(DiscoveryType.APP_ENROLLMENT).blockingFirst();
        // After another country is saved, the next lookup goes out again, and the local servers
        // answer it with 404.
        g.countryPrefs.saveCountry("US", "United States");
        try {
            g.discovery.urlFor(DiscoveryType.APP_ENROLLMENT).blockingFirst();
            fail();
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }
}
