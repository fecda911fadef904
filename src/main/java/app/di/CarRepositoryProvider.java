package app.di;

import android.app.Application;

import app.auth.AnalyticsTracker;
import app.data.CarRepositoryImpl;
import app.prefs.CarPrefs;
import app.pki.CarRepository;
import app.pki.PkiApiHolder;

import com.telmeno.evreza.data.db.CarDao;

import java.util.Objects;

import s.o.c.i;

/**
 * Builds a new CarRepositoryImpl on every call from six providers. The field names differ from
 * their types: pakPreferencesProvider supplies CarPrefs and ticketServiceProvider supplies
 * PkiApiHolder.
 */
public final class CarRepositoryProvider implements r.a.a {
  public final ServiceModuleState module;
  public final r.a.a<Application> applicationProvider;
  public final r.a.a<CarDao> carDaoProvider;
  public final r.a.a<CarPrefs> pakPreferencesProvider;
  public final r.a.a<CarRepository> carServiceProvider;
  public final r.a.a<PkiApiHolder> ticketServiceProvider;
  public final r.a.a<AnalyticsTracker> firebaseHelperProvider;

  public CarRepositoryProvider(
      ServiceModuleState module,
      r.a.a<Application> applicationProvider,
      r.a.a<CarDao> carDaoProvider,
      r.a.a<CarPrefs> pakPreferencesProvider,
      r.a.a<CarRepository> carServiceProvider,
      r.a.a<PkiApiHolder> ticketServiceProvider,
      r.a.a<AnalyticsTracker> firebaseHelperProvider
  ) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.carDaoProvider = carDaoProvider;
    this.pakPreferencesProvider = pakPreferencesProvider;
    this.carServiceProvider = carServiceProvider;
    this.ticketServiceProvider = ticketServiceProvider;
    this.firebaseHelperProvider = firebaseHelperProvider;
  }

  @Override
  public Object get() {
    // All six providers run before the module null check, so a null module fails only after every
    // dependency has been fetched.
    ServiceModuleState serviceModuleState = module;
    Application app = applicationProvider.get();
    CarDao carDao = carDaoProvider.get();
    CarPrefs pakPreferences = pakPreferencesProvider.get();
    CarRepository carService = carServiceProvider.get();
    PkiApiHolder ticketService = ticketServiceProvider.get();
    AnalyticsTracker firebaseHelper = firebaseHelperProvider.get();
    Objects.requireNonNull(serviceModuleState);
    i.e(app, "app");
    i.e(carDao, "carDao");
    i.e(pakPreferences, "pakPreferences");
    i.e(carService, "carService");
    i.e(ticketService, "ticketService");
    i.e(firebaseHelper, "firebaseHelper");
      // The arguments follow the constructor order: application, dao, car prefs, car service, PKI
      // holder, analytics tracker.
      return new CarRepositoryImpl(app, carDao, pakPreferences, carService, ticketService,
          firebaseHelper);
  }
}
