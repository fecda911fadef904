package app.evreza.car.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import app.data.CarRepository;
import app.prefs.CarPrefs;

import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.network.TicketFetcherJobService;

import java.util.List;
import java.util.Optional;

import o.o.o_2;
import o.o.q_2;

public final class CarViewModel extends BaseViewModel {
    public final Application app;
    public final CarRepository carDataSource;
    public o_2<Car> carLiveData = new o_2<>();
    public o_2<List<Car>> carsLiveData = new o_2<>();
    public final o_2<CarStatus2> carStatus = new o_2<>();
    public q.a.o.b_2 carsSubscription;
    public final q_2<Boolean> fetchingCars = new q_2<>();
    public final q_2<Boolean> hasVin = new q_2<>();
    public final q_2<Boolean> ticketNotValid = new q_2<>();
    public final q_2<String> errorMessage = new q_2<>();
    public final CarPrefs pakPreferences;
    public q.a.o.b_2 subscription;
    public BroadcastReceiver ticketReceiver;
    public q.a.o.b_2 ticketSubscription;

    // Derives the car status from the current car, the fetch state, the last error and the car list.
    public static final void updateCarStatus(CarViewModel viewModel) {
        Car currentCar = viewModel.getCurrentCar();
        List<Car> allCars = viewModel.carDataSource.getAllCars();
        String error = viewModel.errorMessage.d();
        Boolean fetching = viewModel.fetchingCars.d();
        CarStatus2 carStatus2 = CarStatus2.IDLE;
        if (currentCar != null) {
            carStatus2 = CarStatus2.CAR;
        } else if (fetching != null && fetching.booleanValue()) {
            carStatus2 = CarStatus2.FETCHING_CAR;
        } else if (error != null) {
            carStatus2 = CarStatus2.ERROR;
        } else if (allCars != null && allCars.isEmpty()) {
            carStatus2 = CarStatus2.NO_CAR;
        }
        // Only a changed status is logged and pushed, so repeated triggers stay quiet.
        if (viewModel.carStatus.d() != carStatus2) {
            String message = "Got a new car status: " + carStatus2;
            a0.a.a.c.a(message, new Object[0]);
            viewModel.carStatus.k(carStatus2);
        }
    }

    public CarViewModel(Application application, CarRepository carRepository, CarPrefs carPrefs) {
        s.o.c.i.e(application, "app");
        s.o.c.i.e(carRepository, "carDataSource");
        s.o.c.i.e(carPrefs, "pakPreferences");
        this.app = application;
        this.carDataSource = carRepository;
        this.pakPreferences = carPrefs;
        Object[] objArr = {CarViewModel.class.getSimpleName()};
        a0.a.a.c.a("Init %s", objArr);
        // The background ticket fetch is scheduled only when a key id is stored.
        String currentKeyId = carPrefs.getCurrentKeyId();
        if (currentKeyId != null) {
            TicketFetcherJobService.scheduleIfNotPending(application, currentKeyId);
        }
        // Flags get their starting false values before the status sources are attached below.
        this.fetchingCars.k(false);
        this.ticketNotValid.k(false);
        // Runs before getCurrentCar so carLiveData starts from the ensured selection.
        this.carDataSource.ensureCurrentCar();
        Car currentCar = getCurrentCar();
        this.carLiveData.k(currentCar);
        this.carsLiveData.k(this.carDataSource.getAllCars());
        updateHasVin();
        // Any of these four sources changing recomputes carStatus through updateCarStatus.
        this.carStatus.l(this.fetchingCars, new BooleanStatusObserver<>(this));
        this.carStatus.l(this.errorMessage, new StringStatusObserver<>(this));
        this.carStatus.l(this.carLiveData, new CarStatusObserver<>(this));
        this.carStatus.l(this.carsLiveData, new CarListStatusObserver<>(this));
        TicketUpdateReceiver ticketUpdateReceiver = new TicketUpdateReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.telmeno.evreza.TICKET_UPDATED");
        // Unregistered again in a(); the receiver is kept in ticketReceiver for that.
        o.q.a.a.a(application).b(ticketUpdateReceiver, intentFilter);
        this.ticketReceiver = ticketUpdateReceiver;
    }

    // When refreshTicket is set, a ticket is fetched for the current car after the update if there is no valid one.
    public final void fetchCars(boolean refreshTicket) {
        // errorMessage is reset here, so an old error does not outlive a new fetch.
        this.fetchingCars.k(true);
        this.errorMessage.k(null);
        // carsSubscription holds only the latest car fetch; the earlier one goes through f()
        // before being replaced.
        q.a.o.b_2 disposable = this.carsSubscription;
        if (disposable != null) {
            disposable.f();
        }
        this.carsSubscription = q.a.f.wrap(this.carDataSource.getCars()).m(q.a.u.a.b_4).i(q.a.n.a.a.a()).k(new q.a.q.c() {
            @Override
            public void d(Object result) {
                a0.a.a.c.a("Cars updated", new Object[0]);
                CarViewModel viewModel = CarViewModel.this;
                Car car = viewModel.getCurrentCar();
                viewModel.carLiveData.k(car);
                viewModel.carsLiveData.k(viewModel.carDataSource.getAllCars());
                // A ticket is requested only when there is a current car and no valid ticket.
                if (refreshTicket) {
                    CarViewModel current = CarViewModel.this;
                    Car currentCar = current.getCurrentCar();
                    if (currentCar != null && !current.pakPreferences.hasValidTicket()) {
                        current.fetchTicket(currentCar);
                    }
                }
                CarViewModel.this.updateHasVin();
                CarViewModel.this.errorMessage.k(null);
                // fetchingCars is cleared last, so the status is recomputed after the car data is
                // final.
                CarViewModel.this.fetchingCars.k(Boolean.FALSE);
            }
        }, new q.a.q.c() {
            @Override
            public void d(Object result) {
                Throwable error = (Throwable) result;
                a0.a.a.c(error, "Unable to update cars");
                CarViewModel viewModel = CarViewModel.this;
                Car car = viewModel.getCurrentCar();
                viewModel.carLiveData.k(car);
                viewModel.carsLiveData.k(viewModel.carDataSource.getAllCars());
                CarViewModel.this.updateHasVin();
                // The error is exposed only without a current car. A stored car keeps the status
                // at CAR even when the update fails.
                if (CarViewModel.this.getCurrentCar() == null) {
                    a0.a.a.a("Has no current car!");
                    CarViewModel.this.errorMessage.k(error.getMessage());
                }
                CarViewModel.this.fetchingCars.k(Boolean.FALSE);
            }
        }, q.a.r.b.a.c, q.a.r.b.a.d);
    }

    /**
     * At most one ticket fetch runs at a time; a call made while one is pending returns without
     * doing anything.
     */
    public final void fetchTicket(Car car) {
        s.o.c.i.e(car, "car");
        q.a.o.b_2 disposable = this.ticketSubscription;
        // A fetch is still running.
        if (disposable != null && !disposable.j()) {
            return;
        }
        // The flag is reset at the start of each attempt and set again only by the error path.
        this.ticketNotValid.k(false);
        this.ticketSubscription = q.a.f.wrap(this.carDataSource.fetchTicket(car)).m(q.a.u.a.b_4).i(q.a.n.a.a.a()).k(new q.a.q.c() {
            @Override
            public void d(Object result) {
                Object[] objArr = {((Optional) result).toString()};
                a0.a.a.c.a("Current ticket updated %s", objArr);
                CarViewModel.this.updateHasVin();
                // Both handlers pass ticketSubscription to f(), so the guard above lets the next
                // call through.
                q.a.o.b_2 subscription = CarViewModel.this.ticketSubscription;
                if (subscription != null) {
                    subscription.f();
                }
            }
        }, new q.a.q.c() {
            @Override
            public void d(Object result) {
                a0.a.a.c((Throwable) result, "Unable to fetch ticket.");
                CarViewModel.this.updateHasVin();
                // A failure counts as "ticket not valid" only when no valid ticket is already
                // stored.
                if (!CarViewModel.this.pakPreferences.hasValidTicket()) {
                    a0.a.a.a("Unable to fetch ticket, when has no ticket or the ticket is not valid.");
                    CarViewModel.this.ticketNotValid.k(Boolean.TRUE);
                }
                q.a.o.b_2 subscription = CarViewModel.this.ticketSubscription;
                if (subscription != null) {
                    subscription.f();
                }
            }
        }, q.a.r.b.a.c, q.a.r.b.a.d);
    }

    public final Car getCurrentCar() {
        return this.carDataSource.getCurrentCar();
    }

    /**
     * hasVin is true only for a non-null, non-empty VIN; "" gives false.
     */
    public final void updateHasVin() {
        CharSequence currentVin = this.pakPreferences.getCurrentVin();
        this.hasVin.i(Boolean.valueOf(!(currentVin == null || currentVin.length() == 0)));
    }

    @Override
    public void a() {
        q.a.o.b_2 disposable = this.carsSubscription;
        if (disposable != null) {
            disposable.f();
        }
        q.a.o.b_2 disposable2 = this.ticketSubscription;
        if (disposable2 != null) {
            disposable2.f();
        }
        q.a.o.b_2 disposable3 = this.subscription;
        if (disposable3 != null) {
            disposable3.f();
        }
        BroadcastReceiver receiver = this.ticketReceiver;
        if (receiver != null) {
            o.q.a.a.a(this.app).d(receiver);
        }
    }
}
