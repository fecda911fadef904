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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;

import q.a.r.e.e.f0;

public final class CarRepositoryImpl implements CarRepository {
    public final PkiApiHolder ticketService;
    public final q.a.f<List<Car>> cars;
    public final q.a.f<List<Ticket>> tickets;

    public final Application application;

    public final CarDao carDao;

    public final CarPrefs pakPreferences;

    public final AnalyticsTracker firebaseHelper;

    /**
     * Both streams are built here, but no DAO, preference or backend work runs until they are
     * subscribed.
     */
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

        q.a.f discovered = q.a.f.wrap(carService.featureService.fetchFeatureUrl(FeatureType.TICKET))
                .f(new PakmUrlMapper<>(carService))
                .f(PkiListFlattener.INSTANCE)
                .f(new CarFlowStarter<>(carService));
        Objects.requireNonNull(discovered);
        // The same capacity hint of 16 is passed on the next line; keep the two values equal.
        q.a.r.b.b_2.a(16, "capacityHint");
        // Collects all fetched cars into one list
        q.a.f fetched = new f0<>(discovered, 16).d();

        cars = fetched
                .h(result -> {
                    List<Car> cars = (List<Car>) result;
                    List<String> carsToKeep = new ArrayList<>();
                    // The user id is read once, so the saves, the removal query and the returned
                    // list all use the same user.
                    String userId = this.pakPreferences.userIdPref().get();
                    // An empty backend list clears the selection, and the removal step below still
                    // runs with no VINs to keep.
                    if (cars.isEmpty()) {
                        this.pakPreferences.clearCurrentVin();
                    } else {
                        for (Car it : cars) {
                            // A car that is already stored loses its certificates before prepare
                            // runs, whether or not prepare then succeeds.
                            if (this.carDao.carExists(it.getVin())) {
                                CarEcu.Companion.deleteCertificates(it.getVin());
                            }

                            // Only cars whose prepare returns true are saved and added to
                            // carsToKeep; the others can be removed below.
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

                    o.v.a.a query = CarDao.Companion.createGetCarsToRemoveQuery(carsToKeep, userId);
                    List<Car> carsToRemove = carDao.customQuery(query);
                    for (Car it : carsToRemove) {
                        // Removing the selected car clears the selection, so rescheduleTicketJob
                        // can pick another car.
                        if (Objects.equals(this.pakPreferences.getCurrentVin(), it.getVin())) {
                            this.pakPreferences.clearCurrentVin();
                        }

                        // The certificates are deleted before the row.
                        it.deleteCertificates();
                        carDao.deleteCar(it);
                    }

                    // Reading back from the DAO makes the count include the inserts and deletes
                    // above. The first car only becomes current if nothing is selected.
                    List<Car> currentCars = this.getAllCars();
                    if (currentCars != null && !currentCars.isEmpty()) {
                        rescheduleTicketJob(currentCars.get(0));
                    }

                    // Both a null list (no user id) and an empty list report "0".
                    firebaseHelper.setUserProperty(AppSetting.number_of_cars,
                            currentCars == null || currentCars.isEmpty() ? String.valueOf(0) : String.valueOf(currentCars.size()));
                    // Emits the list stored for this user, not the list that came from the
                    // backend.
                    return carDao.getAllCars(userId);
                })
                .j(1)
                .r();

        // Stored cars are read on subscription. NonEmptyListPredicate rejects a missing or empty
        // list, so an empty store gives no VINs to fetch.
        Callable storedCars = () -> Optional.ofNullable(carDao.getAllCars(this.pakPreferences.userIdPref().get()));
        q.a.f storedCarsWithKeys = new q.a.r.e.e.l<>(storedCars)
                .e(NonEmptyListPredicate.INSTANCE);
        tickets = storedCarsWithKeys
                .f(result -> {
                    Optional it = (Optional) result;
                    PkiApiHolder service = this.ticketService;
                    Iterable<Car> storedList = (Iterable<Car>) it.get();
                    ArrayList<String> vinNumbers = new ArrayList<>(StringUtils.collectionSizeOrDefault(storedList, 10));
                    for (Car car : storedList) {
                        vinNumbers.add(car.getVin());
                    }
                    Objects.requireNonNull(service);
                    // TicketPkiCreator runs once per stored VIN, and the results are collected
                    // with the same capacity hint of 16.
                    q.a.f perVin = StringUtils.onAssembly(new q.a.r.e.e.m_2<>(vinNumbers)).f(new TicketPkiCreator<>(service));
                    Objects.requireNonNull(perVin);
                    q.a.r.b.b_2.a(16, "capacityHint");
                    return new f0<>(perVin, 16).d();
                })
                .j(1)
                .r();
    }

    /** Fetches a ticket from backend or local source if exists */
    public q.a.f<Optional<Ticket>> fetchTicket2(Car car) {
        a0.a.a.c.a("Fetching ticket", new Object[0]);
        String vin = car.getVin();

        // A usable locally stored ticket is checked first. The tickets stream is searched by
        // TicketByVinFinder for this VIN.
        q.a.f lookup = new q.a.r.e.e.l<>(new TicketLookupCallable<>(this, vin))
                .e(PresentOptionalPredicate.INSTANCE)
                .n(tickets.h(new TicketByVinFinder<>(vin)));
        // When the lookup completes, a job is scheduled for the current key id; nothing is
        // scheduled if that id is null.
        q.a.q.a onComplete = () -> {
            String currentKeyId = this.pakPreferences.getCurrentKeyId();
            if (currentKeyId != null) {
                TicketFetcherJobService.scheduleIfNotPending(this.application, currentKeyId);
            }
        };
        q.a.q.c<Object> ignored = q.a.r.b.a.d;
        return lookup.c(ignored, ignored, onComplete, q.a.r.b.a.c);
    }

    public q.a.a updateTickets() {
        q.a.f<List<Ticket>> tickets = this.tickets;
        Objects.requireNonNull(tickets, "observable is null");
        return new q.a.r.e.a.a<>(tickets);
    }

    /**
     * Acts only when no VIN is selected (null or empty). The car becomes current only if it
     * belongs to the stored user, and the job is scheduled only for a valid key id.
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
                    a0.a.a.c.a("Rescheduling ticket update job service", new Object[0]);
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
    public q.a.f<List<Car>> getCars() {
        return cars;
    }

    /** Selects the car to operate on */
    public void selectCar(String vin) {
        Car car = carDao.getCar(vin);
        if (car != null) {
            // The selection is cleared first because rescheduleTicketJob only selects a car when
            // none is selected. An unknown VIN leaves the selection unchanged.
            pakPreferences.clearCurrentVin();
            rescheduleTicketJob(car);
        }
    }

    /** Ensure current car is selected */
    public void ensureCurrentCar() {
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
        String userId = pakPreferences.userIdPref().get();
        // A null or empty user id gives null rather than an empty list, so callers check for both.
        if (userId == null || userId.isEmpty()) {
            return null;
        }

        return carDao.getAllCars(pakPreferences.userIdPref().get());
    }
}
