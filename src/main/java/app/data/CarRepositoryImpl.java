/*
 * Keeps the local car table in step with the cars fetched from the backend, and tracks the
 * selected car through the current VIN in CarPrefs. The constructor builds two shared streams:
 * cars fetches the list, writes it through the DAO and deletes rows that are no longer kept, and
 * tickets requests a ticket for each stored car. fetchTicket prefers a valid ticket stored locally
 * and falls back to tickets. In this class only rescheduleTicketJob sets a VIN, and only when none
 * is set, so selectCar and ensureCurrentCar clear the VIN first.
 */
package app.data;

import android.app.Application;

import app.auth.AnalyticsTracker;
import app.auth.AppSetting;
import app.prefs.CarPrefs;
import app.pki.CarFlowStarter;
import app.pki.PakmUrlMapper;
import app.pki.PkiApiHolder;
import app.pki.PkiListFlattener;
import app.pki.Ticket;
import app.pki.TicketPkiCreator;
import app.pki.TicketRepository.FeatureType;
import app.ui.StringUtils;

import com.telmeno.evreza.data.db.CarDao;
import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.data.db.car.CarEcu;
import com.telmeno.evreza.network.TicketFetcherJobService;

import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import timber.log.Timber;

public final class CarRepositoryImpl implements CarRepository {
    public final PkiApiHolder ticketService;
    /**
     * Subscribers running at the same time share one run through replay(1).refCount(), and late
     * subscribers get the last emitted list.
     */
    public final Observable<List<Car>> cars;
    /**
     * Emits one list of tickets for the VINs of the stored cars, or nothing when no cars are
     * stored.
     */
    public final Observable<List<Ticket>> tickets;

    public final Application application;

    public final CarDao carDao;

    public final CarPrefs pakPreferences;

    public final AnalyticsTracker firebaseHelper;

    public CarRepositoryImpl(Application app,
                             CarDao carDao,
                             CarPrefs pakPreferences,
                             app.pki.CarRepository carService,
                             PkiApiHolder ticketService,
                             AnalyticsTracker firebaseHelper) {
        this.application = app;
        this.carDao = carDao;
        this.pakPreferences = pakPreferences;
        this.ticketService = ticketService;
        this.firebaseHelper = firebaseHelper;

        Observable discovered = carService.featureService.fetchFeatureUrl(FeatureType.TICKET)
                .flatMap(new PakmUrlMapper<>(carService))
                .flatMap(PkiListFlattener.INSTANCE)
                .flatMap(new CarFlowStarter<>(carService));
        Objects.requireNonNull(discovered);
        // Collects all fetched cars into one list
        Observable fetched = discovered.toList(16).toObservable();

        cars = fetched
                .map(result -> {
                    List<Car> cars = (List<Car>) result;
                    List<String> carsToKeep = new ArrayList<>();
                    String userId = this.pakPreferences.userIdPref().get();
                    // When nothing is fetched, the selection is cleared and carsToKeep stays empty
                    // for the query below.
                    if (cars.isEmpty()) {
                        this.pakPreferences.clearCurrentVin();
                    } else {
                        for (Car it : cars) {
                            if (this.carDao.carExists(it.getVin())) {
                                CarEcu.Companion.deleteCertificates(it.getVin());
                            }

                            // Only cars for which prepare returns true are saved and added to
                            // carsToKeep.
                            if (it.prepare(this.pakPreferences, userId)) {
                                if (carDao.carExists(it.getVin())) {
                                    carDao.updateCar(it);
                                } else {
                                    carDao.insertCar(it);
                                }

                                carsToKeep.add(it.getVin());
                            }
                        }
                    }

                    // Every row this query returns is deleted along with its certificates, and if
                    // that row is the selected car the current VIN is cleared too.
                    SimpleSQLiteQuery query = CarDao.Companion.createGetCarsToRemoveQuery(carsToKeep, userId);
                    List<Car> carsToRemove = carDao.customQuery(query);
                    for (Car it : carsToRemove) {
                        if (Objects.equals(this.pakPreferences.getCurrentVin(), it.getVin())) {
                            this.pakPreferences.clearCurrentVin();
                        }

                        it.deleteCertificates();
                        carDao.deleteCar(it);
                    }

                    // Offers the first car for selection; rescheduleTicketJob ignores it when a
                    // VIN is already set.
                    List<Car> currentCars = this.getAllCars();
                    if (currentCars != null && !currentCars.isEmpty()) {
                        rescheduleTicketJob(currentCars.get(0));
                    }

                    // For example, three stored cars set number_of_cars to "3", and a null or
                    // empty list gives "0".
                    firebaseHelper.setUserProperty(AppSetting.number_of_cars,
                            currentCars == null || currentCars.isEmpty() ? String.valueOf(0) : String.valueOf(currentCars.size()));
                    // Emits what the DAO now holds for the user, not the fetched list.
                    return carDao.getAllCars(userId);
                })
                .replay(1)
                .refCount();

        // Runs at subscription, so each run of tickets reads the cars stored at that moment.
        // ofNullable turns a null list into an empty Optional, which the filter drops.
        Callable storedCars = () -> Optional.ofNullable(carDao.getAllCars(this.pakPreferences.userIdPref().get()));
        Observable storedCarsWithKeys = Observable.fromCallable(storedCars)
                .filter(NonEmptyListPredicate.INSTANCE);
        tickets = storedCarsWithKeys
                .flatMap(result -> {
                    Optional it = (Optional) result;
                    PkiApiHolder service = this.ticketService;
                    Iterable<Car> storedList = (Iterable<Car>) it.get();
                    ArrayList<String> vinNumbers = new ArrayList<>(StringUtils.collectionSizeOrDefault(storedList, 10));
                    for (Car car : storedList) {
                        vinNumbers.add(car.getVin());
                    }
                    Objects.requireNonNull(service);
                    Observable perVin = Observable.fromIterable(vinNumbers).flatMap(new TicketPkiCreator<>(service));
                    Objects.requireNonNull(perVin);
                    return perVin.toList(16).toObservable();
                })
                .replay(1)
                .refCount();
    }

    /** Fetches a ticket from backend or local source if exists */
    public Observable<Optional<Ticket>> fetchTicket(Car car) {
        Timber.d("Fetching ticket");
        String vin = car.getVin();

        // A local ticket wins when present. Otherwise the tickets stream is used, taking the last
        // ticket with this VIN, or an empty Optional if none matches.
        Observable lookup = Observable.fromCallable(new TicketLookupCallable<>(this, vin))
                .filter(PresentOptionalPredicate.INSTANCE)
                .switchIfEmpty(tickets.map(new TicketByVinFinder<>(vin)));
        // Runs when either path completes, even when no ticket was found.
        Action onComplete = () -> {
            String currentKeyId = this.pakPreferences.getCurrentKeyId();
            if (currentKeyId != null) {
                TicketFetcherJobService.scheduleIfNotPending(this.application, currentKeyId);
            }
        };
        return lookup.doOnComplete(onComplete);
    }

    public Completable updateTickets() {
        // Completes when one run of tickets completes and ignores the tickets themselves.
        // Subscribing starts a run or joins one already in progress.
        return Completable.fromObservable(tickets);
    }

    /**
     * Acts only when no VIN is selected. It selects car if the car belongs to the current user id,
     * then reads the key id, after that selection step, and schedules a ticket update if that key
     * id's ticket is valid.
     */
    public final void rescheduleTicketJob(Car car) {
        CharSequence currentVin = pakPreferences.getCurrentVin();
        boolean currentVinEmpty = currentVin == null || currentVin.length() == 0;
        if (currentVinEmpty) {
            CarPrefs prefs = pakPreferences;
            Objects.requireNonNull(prefs);
            if (Objects.equals(car.getUserId(), prefs.userIdPref().get())) {
                prefs.currentVinPref().set(car.getVin());
            }
            String keyId = pakPreferences.getCurrentKeyId();
            if (keyId != null) {
                if (Car.Companion.isTicketValid(keyId)) {
                    Timber.d("Rescheduling ticket update job service");
                    TicketFetcherJobService.scheduleTicketUpdate(application, keyId);
                }
            }
        }
    }

    /** Returns the selected car, selecting the first stored car if none is selected */
    public Car getCurrentCar() {
        String vin = pakPreferences.getCurrentVin();
        // A stored VIN is looked up directly, so a VIN with no matching row gives null.
        // No VIN is "" (CarPrefs' default, clearCurrentVin), as rescheduleTicketJob tests.
        if (vin != null && !vin.isEmpty()) {
            return carDao.getCar(vin);
        } else {
            // For example, with no VIN and stored cars [A, B], A is selected through
            // rescheduleTicketJob and the recursive call then looks A up by its VIN.
            List<Car> cars = carDao.getAllCars(pakPreferences.userIdPref().get());
            if (cars != null && !cars.isEmpty()) {
                rescheduleTicketJob(cars.get(0));
                return getCurrentCar();
            } else {
                return null;
            }
        }
    }

    /** Returns a data stream of all digital car keys */
    public Observable<List<Car>> getCars() {
        return cars;
    }

    /** Selects the car to operate on */
    public void selectCar(String vin) {
        // An unknown VIN changes nothing. For a stored car, the VIN is cleared so that
        // rescheduleTicketJob selects this car.
        Car car = carDao.getCar(vin);
        if (car != null) {
            pakPreferences.clearCurrentVin();
            rescheduleTicketJob(car);
        }
    }

    /** Ensure current car is selected */
    public void ensureCurrentCar() {
        // getCurrentCar already selects the first car when no VIN is set, so null here means a
        // stored VIN with no row, or no stored cars.
        Car car = getCurrentCar();
        if (car == null) {
            List<Car> cars = getAllCars();
            if (cars != null && !cars.isEmpty()) {
                // A stored VIN of a car no longer stored is cleared, as rescheduleTicketJob only
                // selects a car when none is selected.
                pakPreferences.clearCurrentVin();
                rescheduleTicketJob(cars.get(0));
            }
        }
    }

    /** Returns a list of all digital car keys */
    public List<Car> getAllCars() {
        // Returns null rather than an empty list when no user id is set, so callers test for both.
        String userId = pakPreferences.userIdPref().get();
        if (userId == null || userId.isEmpty()) {
            return null;
        }

        return carDao.getAllCars(pakPreferences.userIdPref().get());
    }
}
