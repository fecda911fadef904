/*
 * Drives CarViewModel on an AppGraph backed by LocalServers and checks where fetched cars and
 * tickets end up: the car database, the car prefs and the stored certificates. The shared
 * fetchCars helper signs in, starts a fetch and waits until it is over, so each test reads the
 * view model's status only after fetching. Outages set on LocalServers make a single service fail.
 */
package app.evreza.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.AppGraph;
import app.auth.PakCertificates;

import com.telmeno.evreza.Host;
import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.data.db.car.CarEcu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import se.telmeno.pakblesvc.utils.KeyHelper;
import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class CarViewModelTest {
    /**
     * Returns only once fetchingCars is false, and refreshTicket is passed through to the view
     * model's fetchCars. The empty observer keeps carStatus observed for the rest of the test.
     */
    static CarViewModel fetchCars(AppGraph g, String user, boolean refreshTicket) throws Exception {
        g.signIn(user);
        CarViewModel viewModel = g.carViewModel.get();
        viewModel.carStatus.observeForever(status -> { });
        viewModel.fetchCars(refreshTicket);
        Host.idleUntil(() -> !viewModel.fetchingCars.getValue());
        return viewModel;
    }

    /** Job 4: the user's cars come with their PKI into the database and the key store. */
    @Test
    public void fetchesTheUsersCarsWithTheirPki() throws Exception {
        AppGraph g = new AppGraph();
        assertEquals(CarFetchStatus.CAR, fetchCars(g, AppGraph.ANNA, false).carStatus.getValue());

        Car car = g.carDao.getCar(AppGraph.VIN);
        assertEquals(AppGraph.ANNA, car.getUserId());
        assertEquals(AppGraph.VIN, g.carPrefs.getCurrentVin());
        // The BLE access key kept for the VIN must be the one LocalServers issues for this VIN and
        // user.
        assertEquals(LocalServers.bleAccessKey(AppGraph.VIN, AppGraph.ANNA), g.carPrefs.getBleAccessKey(AppGraph.VIN));
        assertEquals(LocalServers.carRootCertificate(AppGraph.VIN),
                PakCertificates.loadCertificateByAlias(CarEcu.Companion.getRootCertAlias(AppGraph.VIN)));
        assertNotNull(PakCertificates.loadCertificateByAlias(CarEcu.Companion.getActorCertAlias(AppGraph.VIN)));
    }

    /** A user without cars gets NO_CAR; a failing car backend ERROR, unless a car is stored. */
    @Test
    public void tellsNoCarFromAnError() throws Exception {
        // BO has no cars, so the fetch ends in NO_CAR rather than ERROR.
        assertEquals(CarFetchStatus.NO_CAR, fetchCars(new AppGraph(), AppGraph.BO, false).carStatus.getValue());
        AppGraph g = new AppGraph();
        // The outage is set before any fetch, so no car is stored and the failure shows as ERROR.
        LocalServers.setOutage("cars", 503);
        assertEquals(CarFetchStatus.ERROR, fetchCars(g, AppGraph.ANNA, false).carStatus.getValue());
        assertTrue(g.carDao.getAllCars(AppGraph.ANNA).isEmpty());

        // This graph first fetches and stores ANNA's car, so a later failing fetch still reports
        // CAR.
        CarViewModel stored = fetchCars(new AppGraph(), AppGraph.ANNA, false);
        LocalServers.setOutage("cars", 503);
        stored.fetchCars(false);
        Host.idleUntil(() -> !stored.fetchingCars.getValue());
        assertEquals(CarFetchStatus.CAR, stored.carStatus.getValue());
    }

    /** Job 6: a ticket is requested for the current car, decoded and stored with its validity. */
    @Test
    public void requestsAndStoresATicketForTheCurrentCar() throws Exception {
        AppGraph g = new AppGraph();
        CarViewModel viewModel = fetchCars(g, AppGraph.ANNA, true);
        // The helper waits only for fetchingCars, so the test also waits until the ticket
        // request's subscription is disposed.
        Host.idleUntil(() -> viewModel.ticketSubscription.isDisposed());

        assertFalse(viewModel.ticketNotValid.getValue());
        assertTrue(g.carPrefs.hasValidTicket());
        assertNotNull(KeyHelper.INSTANCE.getKeyPairFromPem(g.carPrefs.ticketKeyPemPref(AppGraph.VIN).get()));
        // The current key id holds the ticket as an X.509 certificate in text form, and its
        // subject must name the VIN.
        X509Certificate ticket = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(g.carPrefs.getCurrentKeyId().getBytes()));
        assertTrue(ticket.getSubjectX500Principal().getName().contains("CN=" + AppGraph.VIN));
    }
}
