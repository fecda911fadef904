package com.telmeno.evreza.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.AppGraph;

import car.CarDevice;

import com.telmeno.evreza.Host;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ble.BleService;
import com.telmeno.evreza.ble.ServiceRun;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part around the car screens: the phone of a user who signed in on it (the server
 * replacement and the session, through AppGraph) and went through onboarding, who gave the location
 * permission and has Bluetooth on, with the car (CarDevice) nearby; and what Android does for the
 * app: it runs the services that the app starts, the main looper, the BLE thread and the clock
 * (RxJava's timers included).
 */
public final class CarHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final AppGraph graph;
    public final CarDevice car;
    public NavActivity activity;
    public ActivityController<NavActivity> controller;
    private final ServiceRun run = new ServiceRun(app);

    public static final String TWO_CARS = "src/test/resources/two-cars.json";

    /** The phone, before anyone signs in: onboarding done, the location permission given, Bluetooth on. */
    public CarHost(String dataFile) throws Exception {
        graph = new AppGraph(dataFile);
        graph.countryPrefs.getPreferences().edit().putBoolean("ONBOARDING_PREFS_NAME", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        car = new CarDevice(app, AppGraph.VIN, "C0:FF:EE:00:04:17");
    }

    /** The phone of the user, who signed in on it; the user's cars are fetched. */
    public static CarHost withCars(String user) throws Exception {
        CarHost host = new CarHost("stubs/server/cars.json");
        host.graph.fetchCars(user);
        return host;
    }

    /** The launcher starts the app (ending the one started before), which settles. */
    public NavActivity launch() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Host.launch();
        activity = controller.get();
        settle();
        return activity;
    }

    /** The activity is made anew (as after a configuration change), and settles. */
    public void recreate() {
        controller.recreate();
        activity = controller.get();
        settle();
    }

    /** The car comes near (advertising, as a car does all the time) and the phone connects to it. */
    public void connect() throws InterruptedException {
        connect(car);
    }

    public void connect(CarDevice car) throws InterruptedException {
        advance(300);
        settleUntil(() -> {
            car.advertise();
            return car.isAuthenticated() && shows(R.string.connected);
        });
        advance(200);
    }

    public ShadowApplication shadowApp() {
        return shadowOf(app);
    }

    public BleService service() {
        return run.service();
    }

    /** The fragment of the screen shown. */
    public Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public boolean shows(int text) {
        return shows(app.getString(text));
    }

    public boolean shows(String text) {
        return Host.visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    public View view(int id) {
        return activity.findViewById(id);
    }

    public void settle() {
        run.settle();
    }

    /** Lets time pass until the condition holds, the network answering in between. */
    public void settleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        settle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            advance(10);
        }
    }

    /** Lets the time pass, in steps of 10 ms. */
    public void advance(long millis) {
        run.advance(millis, 10);
    }

    /** Ends the run: the app and its service go as Android would end them. */
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        run.close();
    }
}
