/*
 * Assembles a CarRepositoryImpl from six dependencies: the application, the car DAO, car prefs, a
 * CarRepository service, a PKI API holder and an analytics tracker. Each one is taken from its
 * provider on every get() call. The DataSourceModule instance supplies nothing here and only has
 * to be non-null. Each fetched value is then checked by name, so a null binding throws an
 * exception that names the parameter, such as "carDao", before the repository is built.
 */
package app.di;

import android.app.Application;

import app.auth.AnalyticsTracker;
import app.data.CarRepositoryImpl;
import app.prefs.CarPrefs;
import app.pki.CarRepository;
import app.pki.PkiApiHolder;

import com.telmeno.evreza.data.db.CarDao;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class CarRepositoryProvider implements Provider<CarRepositoryImpl> {
  public final DataSourceModule module;
  public final Provider<Application> applicationProvider;
  public final Provider<CarDao> carDaoProvider;
  public final Provider<CarPrefs> pakPreferencesProvider;
  public final Provider<CarRepository> carServiceProvider;
  public final Provider<PkiApiHolder> ticketServiceProvider;
  public final Provider<AnalyticsTracker> firebaseHelperProvider;

  public CarRepositoryProvider(
      DataSourceModule module,
      Provider<Application> applicationProvider,
      Provider<CarDao> carDaoProvider,
      Provider<CarPrefs> pakPreferencesProvider,
      Provider<CarRepository> carServiceProvider,
      Provider<PkiApiHolder> ticketServiceProvider,
      Provider<AnalyticsTracker> firebaseHelperProvider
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
  public CarRepositoryImpl get() {
    // Values are fetched in constructor order, and all six providers run before any null check.
    DataSourceModule serviceModuleState = module;
    Application app = applicationProvider.get();
    CarDao carDao = carDaoProvider.get();
    CarPrefs pakPreferences = pakPreferencesProvider.get();
    CarRepository carService = carServiceProvider.get();
    PkiApiHolder ticketService = ticketServiceProvider.get();
    AnalyticsTracker firebaseHelper = firebaseHelperProvider.get();
    // requireNonNull throws a NullPointerException without a parameter name, unlike the named
    // Intrinsics checks that follow.
    Objects.requireNonNull(serviceModuleState);
    Intrinsics.checkNotNullParameter(app, "app");
    Intrinsics.checkNotNullParameter(carDao, "carDao");
    Intrinsics.checkNotNullParameter(pakPreferences, "pakPreferences");
    Intrinsics.checkNotNullParameter(carService, "carService");
    Intrinsics.checkNotNullParameter(ticketService, "ticketService");
    Intrinsics.checkNotNullParameter(firebaseHelper, "firebaseHelper");
      // The CarRepository service and the PKI holder go into the carService and ticketService
      // slots, matching the labels used in the checks above.
      return new CarRepositoryImpl(app, carDao, pakPreferences, carService, ticketService,
          firebaseHelper);
  }
}
