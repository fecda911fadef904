package com.telmeno.evreza.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.AppGraph;
import app.onboarding.ble.BleOnboardingFragment;
import app.onboarding.ble.OnboardingPassiveFragment;
import app.onboarding.ble.OnboardingUseFragment;

import car.CarDevice;

import com.telmeno.evreza.Host;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ble.BleService;
import com.telmeno.evreza.ui.main.NavActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Jobs 3 and 5 (and job 4 with a car that cannot have passive features): the calibration page
 * against the car, for a user signed in with a car, through the app's BLE service.
 */
@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CarDevice car;
    private NavActivity activity;
    private ServiceController<BleService> service;
    private int startId;

    /** A phone with Bluetooth on and location allowed, its user signed in, the car near. */
    @Before
    public void signedInNearTheCar() throws Exception {
        new AppGraph().fetchCars(AppGraph.ANNA);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        car = new CarDevice(app, AppGraph.VIN, "C0:FF:EE:00:04:17");
    }

    @After
    public void serviceEnds() {
        if (service != null) service.destroy();
    }

    /**
     * Runs what Android runs meanwhile (the services the app starts, the main looper with its
     * clock, the BLE thread) until the condition holds.
     */
    private void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (service == null) service = Robolectric.buildService(BleService.class, started).create();
                else service.withIntent(started);
                service.startCommand(0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (service != null) shadowOf(service.get().bleThread.getLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Onboarding's calibration page (the car screen sends the user to onboarding). */
    private CalibrateOnboardingFragment onboardingCalibration() {
        activity = Host.launch(true).get();
        if (Host.destination(activity) != R.id.onboardingFragment) {
            Host.navController(activity).navigate(R.id.action_carFragment_to_onboardingFragment);
            Host.idle();
        }
        page(BleOnboardingFragment.class).requireView().findViewById(R.id.actionBtn).performClick();
        Host.idle();
        return page(CalibrateOnboardingFragment.class);
    }

    /** The page of that type under the screen shown. */
    private <T extends Fragment> T page(Class<T> type) {
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <V extends View> V view(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    private void connect(CalibrateOnboardingFragment page) throws InterruptedException {
        runUntil(() -> service != null);
        car.advertise();
        runUntil(() -> "Connected to the car".equals(text(page, R.id.connectionStateTV)));
    }

    private void calibrate(CalibrateOnboardingFragment page) throws InterruptedException {
        assertTrue(view(page, R.id.mainActionBtn).isEnabled());
        assertEquals("Calibrate", text(page, R.id.mainActionBtn));
        view(page, R.id.mainActionBtn).performClick();
        runUntil(() -> !page.getBleViewModel().getCalibrationResult().getValue().name().equals("IDLE"));
    }

    @Test
    public void connectingShowsItsStateAndASuccessfulCalibrationShowsNext() throws Exception {
        CalibrateOnboardingFragment page = onboardingCalibration();
        List<String> shown = new ArrayList<>();
        page.getBleViewModel().getCarStatus().observeForever(status -> {
            String text = text(page, R.id.connectionStateTV);
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) shown.add(text);
        });
        connect(page);
        assertEquals(List.of("Searching for the car...", "Connecting to the car...", "Connected to the car"), shown);

        calibrate(page);
        assertEquals("Calibration successful", text(page, R.id.titleTV));
        assertEquals("Next", text(page, R.id.mainActionBtn));
        assertFalse(view(page, R.id.infoContainer).isShown() || view(page, R.id.connectionStateTV).isShown());
        assertEquals(car.rssi - 10, car.passiveStart[2]);
        view(page, R.id.mainActionBtn).performClick();
        Host.idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void aWeakSignalFailsTheCalibrationAndRetryOffersItAgain() throws Exception {
        car.rssi = CarDevice.CALIBRATION_MIN_RSSI - 10;
        CalibrateOnboardingFragment page = onboardingCalibration();
        connect(page);
        calibrate(page);
        assertEquals("Calibration failed", text(page, R.id.titleTV));
        assertEquals("Retry", text(page, R.id.mainActionBtn));

        view(page, R.id.mainActionBtn).performClick();
        assertEquals("Calibration", text(page, R.id.titleTV));
        assertTrue(view(page, R.id.infoContainer).isShown());
        assertEquals("Calibrate", text(page, R.id.mainActionBtn));
        assertTrue(view(page, R.id.mainActionBtn).isEnabled());
    }

    @Test
    public void theLockButtonLocksAndUnlocksAndTheLinkStateGoesWithTheLink() throws Exception {
        CalibrateOnboardingFragment page = onboardingCalibration();
        connect(page);
        TextView lock = activity.findViewById(R.id.lock);
        assertTrue(lock.isShown());
        assertEquals("Unlock car", lock.getText().toString());
        lock.performClick();
        runUntil(() -> !car.locked && "Lock car".equals(lock.getText().toString()));
        lock.performClick();
        runUntil(() -> car.locked && "Unlock car".equals(lock.getText().toString()));

        car.leave();
        runUntil(() -> !view(page, R.id.mainActionBtn).isEnabled());
        assertFalse(lock.isShown() || view(page, R.id.connectionStateTV).isShown());
    }

    @Test
    public void aCarTooOldForPassiveFeaturesDisablesTheToggleWithItsWarning() throws Exception {
        car.cem = new int[]{0, 0};
        connect(onboardingCalibration());
        activity.findViewById(R.id.skip).performClick();
        Host.idle();
        page(OnboardingUseFragment.class).requireView().findViewById(R.id.actionBtn).performClick();
        Host.idle();
        OnboardingPassiveFragment passive = page(OnboardingPassiveFragment.class);
        assertFalse(view(passive, R.id.passiveStartToggle).isEnabled());
        assertEquals("Your car does not support passive unlock and start.", text(passive, R.id.passiveWarning));
    }

    @Test
    public void fromTheSettingsTheCalibrationRunsOnItsOwnAndEndsOnTheCarScreen() throws Exception {
        // The settings are on the car screen, which shows once onboarding is done.
        app.getSharedPreferences("APP_PREFS_NAME", 0).edit().putBoolean("ONBOARDING_PREFS_NAME", true).apply();
        activity = Host.launch(true).get();
        Host.navController(activity).navigate(R.id.action_carFragment_to_standaloneCalibrateFragment);
        Host.idle();
        CalibrateOnboardingFragment page = page(CalibrateOnboardingFragment.class);
        connect(page);
        calibrate(page);
        assertEquals("Calibration successful", text(page, R.id.titleTV));
        view(page, R.id.mainActionBtn).performClick();
        Host.idle();
        assertEquals(R.id.carFragment, Host.destination(activity));

        // Opened again, it calibrates anew rather than showing the last result.
        Host.navController(activity).navigate(R.id.action_carFragment_to_standaloneCalibrateFragment);
        Host.idle();
        CalibrateOnboardingFragment again = page(CalibrateOnboardingFragment.class);
        runUntil(() -> "Connected to the car".equals(text(again, R.id.connectionStateTV)));
        assertEquals("Calibration", text(again, R.id.titleTV));
        assertEquals("Calibrate", text(again, R.id.mainActionBtn));
    }
}
