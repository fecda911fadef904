package app.pki;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.auth.AnalyticsTracker;
import app.auth.jwt.AuthStateManager;
import app.auth.AuthConfig;
import app.auth.BleCommander;
import app.data.AppModule;
import app.data.CarDaoFactory;
import app.data.CarDatabaseFactory;
import app.data.EncryptedPreferencesFactory;
import app.prefs.CarPrefs;
import app.prefs.CountryPrefs;
import app.prefs.SessionManager;

import keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryServiceTest {
    @Test
    public void findsTheServiceUrlsOfTheChosenCountry() throws Exception {
        AndroidKeyStoreProvider.install();
        LocalServers.trustServer();
        String base = LocalServers.start(new File("stubs/server/cars.json"));
        System.setProperty("app.discoveryUrl", LocalServers.discoveryUrl());
        Application app = RuntimeEnvironment.getApplication();
        CountryPrefs countryPrefs = new CountryPrefs(app);
        countryPrefs.saveCountry("SE", "Sweden");
        CarPrefs carPrefs = new CarPrefs(new EncryptedPreferencesFactory(new AppModule(), () -> app).get(), new AnalyticsTracker(app));
        AuthConfig authConfig = new AuthConfig(app, countryPrefs);
        SessionManager sessionManager = new SessionManager(app, carPrefs, countryPrefs,
                new CarDaoFactory(new AppModule(), new CarDatabaseFactory(new AppModule(), () -> app)).get(),
                new BleCommander(app, carPrefs), new AuthStateManager(carPrefs, authConfig));
        DiscoveryService discovery = new DiscoveryService(sessionManager);

        assertEquals(base + "enrollment/", discovery.urlFor(DiscoveryService.DiscoveryType.APP_ENROLLMENT).blockingFirst());
        assertEquals(base + "features/", discovery.urlFor(DiscoveryService.DiscoveryType.APP_FEATURES).blockingFirst());
        assertEquals(base + ".well-known/openid-configuration", discovery.urlFor(DiscoveryService.DiscoveryType.AUTH_SERVICE).blockingFirst());
    }
}
