/*
 * Checks under Robolectric that, once a user is signed in, the ticket repository maps each feature
 * type to its service URL under the test graph's base address.
 */
package app.pki;

import static org.junit.Assert.assertEquals;

import app.AppGraph;
import app.pki.TicketRepository.FeatureType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketRepositoryTest {
    /** Job 7: the app features give the URLs of the car and ticket services. */
    @Test
    public void findsTheFeatureUrls() throws Exception {
        AppGraph g = new AppGraph();
        g.signIn(AppGraph.ANNA);
        // blockingFirst waits for the first URL emitted.
        assertEquals(g.base + "vehicle/", g.ticketRepository.fetchFeatureUrl(FeatureType.CAR).blockingFirst());
        assertEquals(g.base + "telmeno1/", g.ticketRepository.fetchFeatureUrl(FeatureType.TICKET).blockingFirst());
    }
}
