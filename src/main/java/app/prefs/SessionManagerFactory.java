/*
 * Holds six dependency providers and combines their results into a SessionManager. The constructor
 * only stores the providers, so a provider that throws does so from get(), not at construction.
 */
package app.prefs;

import android.app.Application;

import com.telmeno.evreza.data.db.CarDao;

import app.auth.BleCommander;
import app.auth.jwt.AuthStateManager;
import javax.inject.Provider;

/**
 * Every get() builds a new SessionManager and reads each provider at that moment, not at
 * construction.
 */
public final class SessionManagerFactory implements Provider {
    public final Provider<Application> appProvider;
    public final Provider<CarPrefs> carPrefsProvider;
    public final Provider<CountryPrefs> countryPrefsProvider;
    public final Provider<CarDao> carDaoProvider;
    /**
     * Supplies the BleCommander, which is passed fifth to SessionManager.
     */
    public final Provider<BleCommander> bookingCommandsProvider;
    /**
     * Supplies the AuthStateManager, the last constructor argument.
     */
    public final Provider<AuthStateManager> keyProvider;

    /**
     * Parameter order matches both the field order and the SessionManager constructor order, so
     * each provider lands in its own field.
     */
    public SessionManagerFactory(
            Provider<Application> appProvider,
            Provider<CarPrefs> carPrefsProvider,
            Provider<CountryPrefs> countryPrefsProvider,
            Provider<CarDao> carDaoProvider,
            Provider<BleCommander> bookingCommandsProvider,
            Provider<AuthStateManager> keyProvider
    ) {
        this.appProvider = appProvider;
        this.carPrefsProvider = carPrefsProvider;
        this.countryPrefsProvider = countryPrefsProvider;
        this.carDaoProvider = carDaoProvider;
        this.bookingCommandsProvider = bookingCommandsProvider;
        this.keyProvider = keyProvider;
    }

    /**
     * The class implements the raw Provider type, so get() returns Object and callers must cast
     * the result to SessionManager.
     */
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
