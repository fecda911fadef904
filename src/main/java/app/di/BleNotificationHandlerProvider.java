/*
 * Creates a BleNotificationHandler on every get() call from the application, country prefs, a BLE
 * commander and car prefs, each taken from its own provider. The module object is only checked for
 * null. Each fetched value is checked by name before construction, so a missing binding fails
 * inside get() with the parameter name, such as "bleCommander".
 */
package app.di;

import android.app.Application;

import app.ble.BleNotificationHandler;
import app.auth.BleCommander;
import app.prefs.CarPrefs;
import app.prefs.CountryPrefs;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class BleNotificationHandlerProvider implements Provider<BleNotificationHandler> {
  public final BleModule module;
  public final Provider<Application> applicationProvider;
  public final Provider<CountryPrefs> appPreferencesProvider;
  public final Provider<BleCommander> bleCommanderProvider;
  public final Provider<CarPrefs> pakPreferencesProvider;

  public BleNotificationHandlerProvider(
      BleModule module,
      Provider<Application> applicationProvider,
      Provider<CountryPrefs> appPreferencesProvider,
      Provider<BleCommander> bleCommanderProvider,
      Provider<CarPrefs> pakPreferencesProvider
  ) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.bleCommanderProvider = bleCommanderProvider;
    this.pakPreferencesProvider = pakPreferencesProvider;
  }

  @Override
  public BleNotificationHandler get() {
    BleModule bleModuleState = module;
    Application app = applicationProvider.get();
    CountryPrefs appPreferences = appPreferencesProvider.get();
    BleCommander bleCommander = bleCommanderProvider.get();
    CarPrefs pakPreferences = pakPreferencesProvider.get();
    // All four providers are queried before any check runs, so every dependency has already been
    // created when a check fails.
    Objects.requireNonNull(bleModuleState);
    Intrinsics.checkNotNullParameter(app, "application");
    Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
    Intrinsics.checkNotNullParameter(bleCommander, "bleCommander");
    Intrinsics.checkNotNullParameter(pakPreferences, "pakPreferences");
      return new BleNotificationHandler(app, appPreferences, bleCommander,
          pakPreferences);
  }
}
