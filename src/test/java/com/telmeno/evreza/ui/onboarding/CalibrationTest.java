/*
 * Robolectric tests of the calibration page against a simulated car, driven through the app's BLE
 * service. Setup gives a host signed in with cars, and every test closes it afterwards. Most tests
 * first call onboardingCalibration to reach the page through onboarding, then connect, which waits
 * for the service before the car advertises and then waits for the connected text. Some tests then
 * call calibrate, which taps the main button and waits for a result other than IDLE. The last test
 * instead opens the page straight from the car screen and checks where it ends.
 */
package com.telmeno.evreza.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.telmeno.evreza.ui.onboarding.OnboardingTest.page;
import static com.telmeno.evreza.ui.onboarding.OnboardingTest.text;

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
import com.telmeno.evreza.ui.main.CarHost;
import com.telmeno.evreza.ui.main.NavActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 3 and 5 (and job 4 with a car that cannot have passive features): the calibration page
 * against the car, for a user signed in with a car, through the app's BLE service.
 */
@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {
    private CarHost host;
    private CarDevice car;
    private NavActivity activity;

    /** A phone with Bluetooth on and location allowed, its user signed in, the car near. */
    @Before
    public void signedInNearTheCar() throws Exception {
        // The car comes from the host, so tests change its fields, like rssi or cem, before the
        // page connects.
        host = CarHost.withCars(AppGraph.ANNA);
        car = host.car;
    }

    @After
    public void appEnds() {
        host.close();
    }

    /** Onboarding's calibration page (the car screen sends the user to onboarding). */
    private CalibrateOnboardingFragment onboardingCalibration() {
        // Writes false under the onboarding flag's key before launch, so the car screen does not
        // treat onboarding as finished.
        host.graph.countryPrefs.getPreferences().edit().putBoolean("ONBOARDING_PREFS_NAME", false).commit();
        activity = host.launch();
        // If launch lands elsewhere, the test navigates to onboarding itself; idle runs the
        // navigation before the pages are searched.
        if (Host.destination(activity) != R.id.onboardingFragment) {
            Host.navController(activity).navigate(R.id.action_carFragment_to_onboardingFragment);
            Host.idle();
        }
        // The BLE page's action moves the pager on to the calibration page.
        page(activity, BleOnboardingFragment.class).requireView().findViewById(R.id.actionBtn).performClick();
        Host.idle();
        return page(activity, CalibrateOnboardingFragment.class);
    }

    private static <V extends View> V view(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    private void connect(CalibrateOnboardingFragment page) throws InterruptedException {
        // The car advertises only once the service exists, so the order is service, advertisement,
        // connected text.
        host.settleUntil(() -> host.service() != null);
        car.advertise();
        host.settleUntil(() -> "Connected to the car".equals(text(page, R.id.connectionStateTV)));
    }

    private void calibrate(CalibrateOnboardingFragment page) throws InterruptedException {
        assertTrue(view(page, R.id.mainActionBtn).isEnabled());
        assertEquals("Calibrate", text(page, R.id.mainActionBtn));
        view(page, R.id.mainActionBtn).performClick();
        // The result is a LiveData enum; leaving IDLE marks either outcome, so the same helper
        // serves the success and failure tests.
        host.settleUntil(() -> !page.getBleViewModel().getCalibrationResult().getValue().name().equals("IDLE"));
    }

    @Test
    public void connectingShowsItsStateAndASuccessfulCalibrationShowsNext() throws Exception {
        CalibrateOnboardingFragment page = onboardingCalibration();
        List<String> shown = new ArrayList<>();
        // Records the status text on each car status change, skipping a repeat of the last entry,
        // so the list holds only distinct transitions in order.
        page.getBleViewModel().getCarStatus().observeForever(status -> {
            String text = text(page, R.id.connectionStateTV);
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) shown.add(text);
        });
        connect(page);
        // Exactly these three texts in this order: searching, connecting, connected.
        assertEquals(List.of("Searching for the car...", "Connecting to the car...", "Connected to the car"), shown);

        calibrate(page);
        assertEquals("Calibration successful", text(page, R.id.titleTV));
        assertEquals("Next", text(page, R.id.mainActionBtn));
        assertFalse(view(page, R.id.infoContainer).isShown() || view(page, R.id.connectionStateTV).isShown());
        // A successful calibration stores the car's rssi minus 10 at index 2; with an rssi of -60
        // that slot would hold -70.
        assertEquals(car.rssi - 10, car.passiveStart[2]);
        view(page, R.id.mainActionBtn).performClick();
        Host.idle();
        // Next moves the pager to index 2, the page after calibration.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void aWeakSignalFailsTheCalibrationAndRetryOffersItAgain() throws Exception {
        // Set before the page opens, 10 below the car's minimum, so the calibration fails.
        car.rssi = CarDevice.CALIBRATION_MIN_RSSI - 10;
        CalibrateOnboardingFragment page = onboardingCalibration();
        connect(page);
        calibrate(page);
        assertEquals("Calibration failed", text(page, R.id.titleTV));
        assertEquals("Retry", text(page, R.id.mainActionBtn));

        // Asserted with no settle, so Retry must reset the title, info and button at once without
        // calibrating again.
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
        // Each wait needs both the car's lock state and the button label to agree.
        host.settleUntil(() -> !car.locked && "Lock car".equals(lock.getText().toString()));
        lock.performClick();
        host.settleUntil(() -> car.locked && "Unlock car".equals(lock.getText().toString()));

        // After the car leaves, the main button turns disabled and both the lock button and the
        // link state hide.
        car.leave();
        host.settleUntil(() -> !view(page, R.id.mainActionBtn).isEnabled());
        assertFalse(lock.isShown() || view(page, R.id.connectionStateTV).isShown());
    }

    @Test
    public void aCarTooOldForPassiveFeaturesDisablesTheToggleWithItsWarning() throws Exception {
        // Set before the page opens, so the connection made in connect already carries these
        // values.
        car.cem = new int[]{0, 0};
        connect(onboardingCalibration());
        // Skip leaves the calibration page for the use page, whose action then leads to the
        // passive page.
        activity.findViewById(R.id.skip).performClick();
        Host.idle();
        page(activity, OnboardingUseFragment.class).requireView().findViewById(R.id.actionBtn).performClick();
        Host.idle();
        OnboardingPassiveFragment passive = page(activity, OnboardingPassiveFragment.class);
        assertFalse(view(passive, R.id.passiveStartToggle).isEnabled());
        assertEquals("Your car does not support passive unlock and start.", text(passive, R.id.passiveWarning));
    }

    @Test
    public void fromTheSettingsTheCalibrationRunsOnItsOwnAndEndsOnTheCarScreen() throws Exception {
        // The settings are on the car screen, which shows once onboarding is done (as CarHost has it).
        activity = host.launch();
        // The settings' calibration is a separate destination reached from the car screen, not a
        // pager page.
        Host.navController(activity).navigate(R.id.action_carFragment_to_standaloneCalibrateFragment);
        Host.idle();
        CalibrateOnboardingFragment page = page(activity, CalibrateOnboardingFragment.class);
        connect(page);
        calibrate(page);
        assertEquals("Calibration successful", text(page, R.id.titleTV));
        view(page, R.id.mainActionBtn).performClick();
        Host.idle();
        // Here Next returns to the car screen instead of advancing a pager.
        assertEquals(R.id.carFragment, Host.destination(activity));

        // Opened again, it calibrates anew rather than showing the last result.
        Host.navController(activity).navigate(R.id.action_carFragment_to_standaloneCalibrateFragment);
        Host.idle();
        CalibrateOnboardingFragment again = page(activity, CalibrateOnboardingFragment.class);
        // The reopened page reaches the connected state without another advertisement, and its
        // title and button show a fresh calibration.
        host.settleUntil(() -> "Connected to the car".equals(text(again, R.id.connectionStateTV)));
        assertEquals("Calibration", text(again, R.id.titleTV));
        assertEquals("Calibrate", text(again, R.id.mainActionBtn));
    }
}
