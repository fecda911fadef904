package com.telmeno.evreza.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import app.auth.AnalyticsTracker;
import app.auth.BleCommander;
import app.ble.BleNotificationHandler;
import app.ble.pak.state.ConnectionState;
import app.data.CarRepository;
import app.evreza.car.ui.KeylessViewModel;
import app.pki.Ticket;
import app.prefs.CarPrefs;
import app.prefs.CountryPrefs;

import car.CarDevice;

import com.telmeno.evreza.data.db.car.Car;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part in a BLE run: the phone (Bluetooth on, the car's preferences, the object graph
 * that injects BleService), the car nearby (CarDevice), and what Android does between them: it runs
 * the services that the app starts, the main looper, the BLE thread and the clock.
 */
public final class BleHost {
    public static final String VIN = "TESTVIN0000000042";

    public final BleTestApplication app = (BleTestApplication) RuntimeEnvironment.getApplication();
    public final CarPrefs prefs;
    public final BleCommander commander;
    public final Cars cars = new Cars();
    public final CarDevice car;
    private final ServiceRun run = new ServiceRun(app);

    public BleHost() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        prefs = new CarPrefs(app.getSharedPreferences("ble_test_prefs", 0), new AnalyticsTracker(app));
        prefs.currentVinPref().setValue(VIN);
        commander = new BleCommander(app, prefs);
        car = new CarDevice(app, VIN, "C0:FF:EE:00:00:42");
        app.injector = instance -> {
            BleService s = (BleService) instance;
            s.pakPreferences = prefs;
            s.carKeyService = commander;
            s.carDataSource = cars;
            s.bleNotificationHandler = new BleNotificationHandler(app, new CountryPrefs(app), commander, prefs);
            s.appState = new AnalyticsTracker(app);
        };
    }

    public KeylessViewModel viewModel() {
        return new KeylessViewModel(prefs, app, commander);
    }

    public BleService service() {
        return run.service();
    }

    public ConnectionState state() {
        return service().stateMachine.getState();
    }

    /** Starts the service through the view model, lets the car be found and the link come up. */
    public KeylessViewModel connect() {
        KeylessViewModel viewModel = viewModel();
        viewModel.startConnecting();
        settle();
        car.advertise();
        advance(2000);
        return viewModel;
    }

    public void settle() {
        run.settle();
    }

    /** Lets the time pass, in steps of 10 ms. */
    public void advance(long millis) {
        run.advance(millis, 10);
    }

    public void advance(long millis, long step) {
        run.advance(millis, step);
    }

    /** Ends the run: the service goes as Android would end it. */
    public void close() {
        run.close();
    }

    /**
     * The user's cars and their tickets, without the network layer's CarRepository (CarRepositoryImpl):
     * this one holds the current car and answers fetchTicket with the ticket it is given, none, or
     * an error.
     */
    public static final class Cars implements CarRepository {
        public Car current = new Car(VIN, "SE", "P1", "232", "Model", "2021", "ABC 123", null, null, null, null, null);
        public Ticket ticket = new Ticket(VIN, "ticket-key", "ticket-pem");
        public Throwable error;
        public int ticketFetches;

        @Override
        public Observable<List<Car>> getCars() {
            return Observable.just(getAllCars());
        }

        @Override
        public Car getCurrentCar() {
            return current;
        }

        @Override
        public Completable updateTickets() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Observable<Optional<Ticket>> fetchTicket(Car car) {
            ticketFetches++;
            if (error != null) {
                return Observable.error(error);
            }
            return Observable.just(Optional.ofNullable(ticket != null && ticket.vin.equals(car.getVin()) ? ticket : null));
        }

        @Override
        public void selectCar(String vin) {
        }

        @Override
        public void ensureCurrentCar() {
        }

        @Override
        public List<Car> getAllCars() {
            return current != null ? Collections.singletonList(current) : Collections.emptyList();
        }
    }
}
