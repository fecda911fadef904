package app.di;

import android.app.Application;

import app.ble.BleNotificationHandler;
import app.auth.BleCommander;
import app.prefs.CarPrefs;
import app.prefs.CountryPrefs;

import java.util.Objects;

import s.o.c.i;

/**
 * Returns a new BleNotificationHandler on every call, built from the application, country prefs,
 * BLE commander and car prefs.
 */
public final class BleTicketRepositoryProvider implements r.a.a {
  public final BleModuleState module;
  public final r.a.a<Application> applicationProvider;
  public final r.a.a<CountryPrefs> appPreferencesProvider;
  public final r.a.a<BleCommander> bleCommanderProvider;
  public final r.a.a<CarPrefs> pakPreferencesProvider;

  public BleTicketRepositoryProvider(
      BleModuleState module,
      r.a.a<Application> applicationProvider,
      r.a.a<CountryPrefs> appPreferencesProvider,
      r.a.a<BleCommander> bleCommanderProvider,
      r.a.a<CarPrefs> pakPreferencesProvider
  ) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.bleCommanderProvider = bleCommanderProvider;
    this.pakPreferencesProvider = pakPreferencesProvider;
  }

  @Override
  public Object get() {
    // All four providers run before the module null check, so a null module fails only after every
    // dependency has been fetched.
    BleModuleState bleModuleState = module;
    Application app = applicationProvider.get();
    CountryPrefs appPreferences = appPreferencesProvider.get();
    BleCommander bleCommander = bleCommanderProvider.get();
    CarPrefs pakPreferences = pakPreferencesProvider.get();
    Objects.requireNonNull(bleModuleState);
    i.e(app, "application");
    i.e(appPreferences, "appPreferences");
    i.e(bleCommander, "bleCommander");
    i.e(pakPreferences, "pakPreferences");
      // The arguments follow the constructor order: application, country prefs, commander, car
      // prefs.
      return new BleNotificationHandler(app, appPreferences, bleCommander,
          pakPreferences);
  }
}
