package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.AppGraph;
import app.pki.Ticket;

import com.telmeno.evreza.data.db.car.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Optional;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class CarRepositoryImplTest {
    /** An expired ticket counts as absent, and the next lookup fetches a new one. */
    @Test
    public void replacesAnExpiredTicket() throws Exception {
        AppGraph g = new AppGraph();
        Car car = g.fetchCars(AppGraph.ANNA);
        LocalServers.setTicketValidity(Duration.ZERO);
        g.carRepository.fetchTicket(car).blockingFirst();
        assertFalse(g.carPrefs.hasValidTicket());
        assertFalse(Car.Companion.isTicketValid(g.carPrefs.getCurrentKeyId()));

        LocalServers.setTicketValidity(Duration.ofDays(1));
        g.carRepository.fetchTicket(car).blockingFirst();
        assertTrue(g.carPrefs.hasValidTicket());
    }

    /** Issue 2, job 2: the current car is chosen by VIN, and its stored ticket found by VIN. */
    @Test
    public void choosesTheCarAndFindsItsTicketByVin() throws Exception {
        AppGraph g = new AppGraph();
        Car car = g.fetchCars(AppGraph.ANNA);
        Ticket fetched = g.carRepository.fetchTicket(car).blockingFirst().get();
        g.carRepository.selectCar("NO-SUCH-VIN");
        assertEquals(AppGraph.VIN, g.carRepository.getCurrentCar().getVin());
        g.carPrefs.clearCurrentVin();
        g.carRepository.selectCar(AppGraph.VIN);
        assertEquals(AppGraph.VIN, g.carRepository.getCurrentCar().getVin());

        LocalServers.setOutage("tickets", 503);
        assertEquals(fetched, g.carRepository.fetchTicket(car).blockingFirst().get());
    }

    /** A stored VIN of a car no longer stored gives way to a stored car. */
    @Test
    public void ensuresACarWhenTheStoredVinHasNoCar() throws Exception {
        AppGraph g = new AppGraph();
        g.fetchCars(AppGraph.ANNA);
        g.carPrefs.currentVinPref().set("NO-SUCH-VIN");
        g.carRepository.ensureCurrentCar();
        assertEquals(AppGraph.VIN, g.carRepository.getCurrentCar().getVin());
    }

    /** With no car stored there is no current car and no ticket to find. */
    @Test
    public void hasNoCarOrTicketWhenNoCarIsStored() throws Exception {
        AppGraph g = new AppGraph();
        assertNull(g.fetchCars(AppGraph.BO));
        g.carRepository.ensureCurrentCar();
        assertEquals("", g.carPrefs.getCurrentVin());
        Car other = new Car(AppGraph.VIN, null, null, null, null, null, null, null, null, null, null, null);
        assertEquals(Optional.empty(), g.carRepository.fetchTicket(other).blockingFirst(Optional.empty()));
    }
}
