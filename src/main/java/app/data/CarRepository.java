package app.data;

import app.pki.Ticket;

import com.telmeno.evreza.data.db.car.Car;

import java.util.List;
import java.util.Optional;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Declares the car operations that CarRepositoryImpl provides: a shared car stream, fetching and
 * refreshing tickets, and selecting and looking up the current car among the stored ones.
 */
public interface CarRepository {

    /** Returns a data stream of all digital car keys */
    Observable<List<Car>> getCars();

    Car getCurrentCar();

    Completable updateTickets();

    Observable<Optional<Ticket>> fetchTicket(final Car car);

    void selectCar(String vin);

    void ensureCurrentCar();

    List<Car> getAllCars();
}
