package app.data;

import app.pki.Ticket;

import com.telmeno.evreza.data.db.car.Car;

import java.util.List;
import java.util.Optional;

public interface CarRepository {

    /** Returns a data stream of all digital car keys */
    q.a.f<List<Car>> getCars();

    /**
     * In CarRepositoryImpl this returns null when no car is stored for the current user.
     */
    Car getCurrentCar();

    q.a.a updateTickets();

    q.a.f<Optional<Ticket>> fetchTicket2(final Car car);

    void selectCar(String vin);

    void ensureCurrentCar();

    List<Car> getAllCars();
}
