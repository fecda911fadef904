/*
 * Keeps the UI's view of the user's cars as LiveData: the current car, the car list, fetch
 * progress, the last error, whether a VIN is stored and whether the ticket is invalid. The
 * constructor seeds these from CarRepository and CarPrefs, then wires fetchingCars, errorMessage,
 * carLiveData and carsLiveData into the carStatus mediator, so a change to any of them reruns
 * updateCarStatus. fetchCars and fetchTicket run repository calls on the io scheduler and apply
 * their results on the main thread. A local broadcast receiver clears ticketNotValid when a ticket
 * update arrives with a valid ticket, and onCleared disposes the subscriptions and unregisters
 * that receiver.
 */
package app.evreza.car.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import app.data.CarRepository;
import app.prefs.CarPrefs;

import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.network.TicketFetcherJobService;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Optional;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class CarViewModel extends BaseViewModel {
    public final Application app;
    public final CarRepository carDataSource;
    public MediatorLiveData<Car> carLiveData = new MediatorLiveData<>();
    public MediatorLiveData<List<Car>> carsLiveData = new MediatorLiveData<>();
    /**
     * Written only by updateCarStatus, and only when the derived status differs from the current
     * one.
     */
    public final MediatorLiveData<CarFetchStatus> carStatus = new MediatorLiveData<>();
    /**
     * Holds the latest fetchCars subscription; it is null until the first fetch.
     */
    public Disposable carsSubscription;
    public final MutableLiveData<Boolean> fetchingCars = new MutableLiveData<>();
    /**
     * True when CarPrefs holds a non-empty current VIN; updateHasVin posts it, so the new value
     * arrives later than direct setValue writes.
     */
    public final MutableLiveData<Boolean> hasVin = new MutableLiveData<>();
    /**
     * Set true only when a ticket fetch fails and no valid ticket is stored; it is reset before
     * each fetch and by TicketUpdateReceiver.
     */
    public final MutableLiveData<Boolean> ticketNotValid = new MutableLiveData<>();
    /**
     * Null means no error; fetchCars clears it on start and on success, and sets it only when a
     * fetch fails with no current car.
     */
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final CarPrefs pakPreferences;
    public Disposable subscription;
    public BroadcastReceiver ticketReceiver;
    public Disposable ticketSubscription;

    // Derives the car status from the current car, the fetch state, the last error and the car list.
    public static final void updateCarStatus(CarViewModel viewModel) {
        Car currentCar = viewModel.getCurrentCar();
        List<Car> allCars = viewModel.carDataSource.getAllCars();
        String error = viewModel.errorMessage.getValue();
        // A null fetching value counts as not fetching, and a null car list counts as not empty,
        // so both fall through to IDLE.
        Boolean fetching = viewModel.fetchingCars.getValue();
        // Rules run in priority order: a current car beats an active fetch, which beats an error,
        // which beats an empty list. For example, fetching true with an error set gives
        // FETCHING_CAR, and no car with an empty list and nothing else gives NO_CAR.
        CarFetchStatus carFetchStatus = CarFetchStatus.IDLE;
        if (currentCar != null) {
            carFetchStatus = CarFetchStatus.CAR;
        } else if (fetching != null && fetching.booleanValue()) {
            carFetchStatus = CarFetchStatus.FETCHING_CAR;
        } else if (error != null) {
            carFetchStatus = CarFetchStatus.ERROR;
        } else if (allCars != null && allCars.isEmpty()) {
            carFetchStatus = CarFetchStatus.NO_CAR;
        }
        // setValue requires the main thread, where the mediator's sources deliver; writing only on
        // change skips the log line and observer callbacks for repeats.
        if (viewModel.carStatus.getValue() != carFetchStatus) {
            String message = "Got a new car status: " + carFetchStatus;
            Timber.d(message, new Object[0]);
            viewModel.carStatus.setValue(carFetchStatus);
        }
    }

    public CarViewModel(Application application, CarRepository carRepository, CarPrefs carPrefs) {
        Intrinsics.checkNotNullParameter(application, "app");
        Intrinsics.checkNotNullParameter(carRepository, "carDataSource");
        Intrinsics.checkNotNullParameter(carPrefs, "pakPreferences");
        this.app = application;
        this.carDataSource = carRepository;
        this.pakPreferences = carPrefs;
        Object[] logArgs = {CarViewModel.class.getSimpleName()};
        Timber.d("Init %s", logArgs);
        // The ticket fetcher job is scheduled only when CarPrefs has a current key id.
        String currentKeyId = carPrefs.getCurrentKeyId();
        if (currentKeyId != null) {
            TicketFetcherJobService.scheduleIfNotPending(application, currentKeyId);
        }
        // Seeding false gives observers a defined value before any fetch has run.
        this.fetchingCars.setValue(false);
        this.ticketNotValid.setValue(false);
        // This runs before the current car is read, so the seeded car and list see its effect.
        this.carDataSource.ensureCurrentCar();
        Car currentCar = getCurrentCar();
        this.carLiveData.setValue(currentCar);
        this.carsLiveData.setValue(this.carDataSource.getAllCars());
        updateHasVin();
        // Sources are observed only while carStatus has active observers; each observer ignores
        // its value and reruns updateCarStatus, which rereads everything itself.
        this.carStatus.addSource(this.fetchingCars, new BooleanStatusObserver<>(this));
        this.carStatus.addSource(this.errorMessage, new StringStatusObserver<>(this));
        this.carStatus.addSource(this.carLiveData, new CarStatusObserver<>(this));
        this.carStatus.addSource(this.carsLiveData, new CarListStatusObserver<>(this));
        TicketUpdateReceiver ticketUpdateReceiver = new TicketUpdateReceiver(this);
        // Only local broadcasts with exactly this action reach the receiver.
        IntentFilter intentFilter = new IntentFilter("com.telmeno.evreza.TICKET_UPDATED");
        // Unregistered again in onCleared(); the receiver is kept in ticketReceiver for that.
        LocalBroadcastManager.getInstance(application).registerReceiver(ticketUpdateReceiver, intentFilter);
        this.ticketReceiver = ticketUpdateReceiver;
    }

    // When refreshTicket is set, a ticket is fetched for the current car after the update if there is no valid one.
    public final void fetchCars(boolean refreshTicket) {
        // Uses setValue, so fetchCars must be called on the main thread; with a current car
        // already present the status stays CAR instead of turning into FETCHING_CAR.
        this.fetchingCars.setValue(true);
        // A stale error from an earlier failure is dropped before the new attempt.
        this.errorMessage.setValue(null);
        // carsSubscription holds only the latest car fetch; the earlier one is disposed
        // before being replaced.
        Disposable disposable = this.carsSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        // The emitted value is ignored: both handlers read the car and the list back from the
        // repository after getCars has run on the io scheduler.
        this.carsSubscription = this.carDataSource.getCars().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object result) {
                Timber.d("Cars updated", new Object[0]);
                CarViewModel viewModel = CarViewModel.this;
                Car car = viewModel.getCurrentCar();
                // While carStatus is observed, each setValue reruns updateCarStatus at once;
                // fetchingCars is cleared last, so the final pass sees the new car, the new list
                // and the cleared error together.
                viewModel.carLiveData.setValue(car);
                viewModel.carsLiveData.setValue(viewModel.carDataSource.getAllCars());
                if (refreshTicket) {
                    CarViewModel current = CarViewModel.this;
                    Car currentCar = current.getCurrentCar();
                    // A ticket is fetched only when one was asked for, a current car exists and
                    // CarPrefs reports no valid ticket; fetchTicket ignores the call while an
                    // earlier fetch is still running.
                    if (currentCar != null && !current.pakPreferences.hasValidTicket()) {
                        current.fetchTicket(currentCar);
                    }
                }
                CarViewModel.this.updateHasVin();
                CarViewModel.this.errorMessage.setValue(null);
                CarViewModel.this.fetchingCars.setValue(Boolean.FALSE);
            }
        }, new Consumer() {
            @Override
            public void accept(Object result) {
                Throwable error = (Throwable) result;
                Timber.e(error, "Unable to update cars");
                CarViewModel viewModel = CarViewModel.this;
                // Cached data is still pushed, so the UI shows whatever the repository holds after
                // the failed fetch.
                Car car = viewModel.getCurrentCar();
                viewModel.carLiveData.setValue(car);
                viewModel.carsLiveData.setValue(viewModel.carDataSource.getAllCars());
                CarViewModel.this.updateHasVin();
                // The error is kept only without a current car; with a car the status stays CAR
                // and the failure is only logged.
                if (CarViewModel.this.getCurrentCar() == null) {
                    Timber.e("Has no current car!");
                    CarViewModel.this.errorMessage.setValue(error.getMessage());
                }
                CarViewModel.this.fetchingCars.setValue(Boolean.FALSE);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Starts at most one ticket fetch at a time for the given car, and must be called on the main
     * thread because it sets LiveData.
     */
    public final void fetchTicket(Car car) {
        Intrinsics.checkNotNullParameter(car, "car");
        Disposable disposable = this.ticketSubscription;
        // A fetch is still running.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // Resetting the flag first keeps an earlier failure from showing while the new fetch runs.
        this.ticketNotValid.setValue(false);
        this.ticketSubscription = this.carDataSource.fetchTicket(car).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object result) {
                // The Optional result is only logged; hasVin is then recomputed from CarPrefs.
                Object[] logArgs = {((Optional) result).toString()};
                Timber.d("Current ticket updated %s", logArgs);
                CarViewModel.this.updateHasVin();
                // Both handlers dispose ticketSubscription, so the guard above lets the next
                // call through.
                Disposable subscription = CarViewModel.this.ticketSubscription;
                if (subscription != null) {
                    subscription.dispose();
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object result) {
                Timber.e((Throwable) result, "Unable to fetch ticket.");
                CarViewModel.this.updateHasVin();
                // The flag is raised only when no valid ticket is already stored, so an older
                // valid ticket keeps it false.
                if (!CarViewModel.this.pakPreferences.hasValidTicket()) {
                    Timber.e("Unable to fetch ticket, when has no ticket or the ticket is not valid.");
                    CarViewModel.this.ticketNotValid.setValue(Boolean.TRUE);
                }
                Disposable subscription = CarViewModel.this.ticketSubscription;
                if (subscription != null) {
                    subscription.dispose();
                }
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Reads through to the repository on every call; the view model caches nothing.
     */
    public final Car getCurrentCar() {
        return this.carDataSource.getCurrentCar();
    }

    /**
     * postValue makes this callable from any thread; a null or zero-length VIN gives false and any
     * other VIN gives true.
     */
    public final void updateHasVin() {
        CharSequence currentVin = this.pakPreferences.getCurrentVin();
        this.hasVin.postValue(Boolean.valueOf(!(currentVin == null || currentVin.length() == 0)));
    }

    /**
     * Each disposable is null-checked because any of them may never have been started; the
     * receiver removed here is the one registered in the constructor.
     */
    @Override
    protected void onCleared() {
        Disposable disposable = this.carsSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable disposable2 = this.ticketSubscription;
        if (disposable2 != null) {
            disposable2.dispose();
        }
        Disposable disposable3 = this.subscription;
        if (disposable3 != null) {
            disposable3.dispose();
        }
        BroadcastReceiver receiver = this.ticketReceiver;
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this.app).unregisterReceiver(receiver);
        }
    }
}
