package app.prefs;

import android.app.Application;

import com.telmeno.evreza.data.db.CarDao;

import app.auth.BleCommander;
import app.auth.jwt.AuthStateManager;

/**
 * Every get() builds a new SessionManager and reads each provider at that moment, not at
 * construction.
 */
public final class AppPrefsFactory implements r.a.a {
    public final r.a.a<Application> appProvider;
    public final r.a.a<CarPrefs> carPrefsProvider;
    public final r.a.a<CountryPrefs> countryPrefsProvider;
    public final r.a.a<CarDao> carDaoProvider;
    public final r.a.a<BleCommander> bookingCommandsProvider;
    public final r.a.a<AuthStateManager> keyProvider;

    public AppPrefsFactory(
            r.a.a<Application> appProvider,
            r.a.a<CarPrefs> carPrefsProvider,
            r.a.a<CountryPrefs> countryPrefsProvider,
            r.a.a<CarDao> carDaoProvider,
            r.a.a<BleCommander> bookingCommandsProvider,
            r.a.a<AuthStateManager> keyProvider
    ) {
        this.appProvider = appProvider;
        this.carPrefsProvider = carPrefsProvider;
        this.countryPrefsProvider = countryPrefsProvider;
        this.carDaoProvider = carDaoProvider;
        this.bookingCommandsProvider = bookingCommandsProvider;
        this.keyProvider = keyProvider;
    }

    @Override
    public Object get() {
        // The argument order must match the SessionManager constructor: app, car prefs, country
        // prefs, DAO, BLE commander, AuthStateManager.
        return new SessionManager(
                appProvider.get(),
                carPrefsProvider.get(),
                countryPrefsProvider.get(),
                carDaoProvider.get(),
                bookingCommandsProvider.get(),
                keyProvider.get()
        );
    }
}
