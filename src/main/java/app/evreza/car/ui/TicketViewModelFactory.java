package app.evreza.car.ui;

import android.app.Application;

import app.auth.BleCommander;
import app.prefs.CarPrefs;

/**
 * Builds a new KeylessViewModel on every get(), resolving all three providers each time.
 */
public final class TicketViewModelFactory implements r.a.a {
    public final r.a.a<CarPrefs> pakPreferencesProvider;
    public final r.a.a<Application> applicationProvider;
    public final r.a.a<BleCommander> bleCommanderProvider;

    public TicketViewModelFactory(r.a.a<CarPrefs> pakPreferencesProvider, r.a.a<Application> applicationProvider, r.a.a<BleCommander> bleCommanderProvider) {
        this.pakPreferencesProvider = pakPreferencesProvider;
        this.applicationProvider = applicationProvider;
        this.bleCommanderProvider = bleCommanderProvider;
    }

    @Override
    public Object get() {
        // KeylessViewModel takes prefs, application, BLE commander, in a different order from this
        // constructor.
        return new KeylessViewModel(this.pakPreferencesProvider.get(), this.applicationProvider.get(), this.bleCommanderProvider.get());
    }
}
