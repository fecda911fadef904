/*
 * Robolectric tests of the onboarding pager as the car screen opens it for a signed-in user with a
 * stored VIN. Setup stores a session and the VIN; openOnboarding launches the activity and
 * navigates to onboarding when launch does not land there. Tests walk the four pages, the
 * permission switch and its denial dialog, the passive unlock and start toggle, which follows a
 * per-VIN calibration flag, how often the calibration page starts a scan, and back before and
 * after the flag. The static page and text helpers are shared with CalibrationTest. The activity
 * is torn down after each test.
 */
package com.telmeno.evreza.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.AppGraph;
import app.dialog.CustomAlertDialog;
import app.evreza.car.ui.CarViewModel;
import app.onboarding.ble.BleOnboardingFragment;
import app.onboarding.ble.OnboardingPassiveFragment;
import app.onboarding.ble.OnboardingUseFragment;
import app.prefs.CarPrefs;

import com.telmeno.evreza.Host;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.NavActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Jobs 1, 2 and 4 of the onboarding (issue 7): its pages as the car screen opens them for a
 * signed-in user, without a car link.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The switch's request is compared against this array in order, and tests grant exactly these.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION};
    private final Application app = RuntimeEnvironment.getApplication();
    private CarPrefs prefs;
    private ActivityController<NavActivity> controller;
    private NavActivity activity;

    /** A signed-in user (a stored session) on a new device. */
    @Before
    public void signedIn() throws Exception {
        Host.start();
        prefs = Host.storeSession("access-token");
        // With a car: the car screen sends a user with a car and without the flag to onboarding.
        prefs.currentVinPref().setValue(AppGraph.VIN);
    }

    /** The app ends with the test, so that nothing it started runs into the next one. */
    @After
    public void appEnds() {
        // Pause, stop and destroy run in lifecycle order so the activity's work ends with the
        // test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The car screen (a later issue's) sends a user without the onboarding flag here. */
    private void openOnboarding() {
        controller = Host.launch();
        activity = controller.get();
        if (Host.destination(activity) != R.id.onboardingFragment) {
            Host.navController(activity).navigate(R.id.action_carFragment_to_onboardingFragment);
            Host.idle();
        }
    }

    /** The page of that type under the screen shown. */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        // Takes the nav host's primary navigation fragment, the screen now shown, then searches
        // its child fragments, where the pager's pages live.
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            // Returns the first page of that type; a page the pager has not created yet is not
            // found and the search fails.
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(Fragment page, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    private static void click(Fragment page, int id) {
        page.requireView().findViewById(id).performClick();
        // Idling after the click lets posted work, such as page changes, run before the test reads
        // the views.
        Host.idle();
    }

    private int currentPage() {
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private boolean onboardingDone() {
        // Mode 0 is MODE_PRIVATE; an unset flag reads as false.
        return app.getSharedPreferences("APP_PREFS_NAME", 0).getBoolean("ONBOARDING_PREFS_NAME", false);
    }

    private ShadowActivity.PermissionsRequest switchOn(BleOnboardingFragment ble) {
        click(ble, R.id.permissionSwitch);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // List equality checks both the permissions and their order.
        assertEquals(List.of(PERMISSIONS), List.of(request.requestedPermissions));
        return request;
    }

    /** The app's latest dialog (Play services, missing here, may add its own). */
    private static CustomAlertDialog dialog() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest and skips dialogs of other classes.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof CustomAlertDialog) return (CustomAlertDialog) shown.get(i);
        }
        throw new AssertionError("no dialog");
    }

    private static String dialogText(int id) {
        return ((TextView) dialog().customView.findViewById(id)).getText().toString();
    }

    @Test
    public void theFourPagesAndSkipEndOnTheCarScreenWithTheFlagSaved() {
        // Granted before opening, so the first page's action button is enabled; without this it
        // starts disabled, as the next test shows.
        shadowOf(app).grantPermissions(PERMISSIONS);
        openOnboarding();
        assertEquals(0, currentPage());
        // Skip is hidden on page 0, shown on page 1 and hidden again on page 2.
        assertEquals(View.GONE, activity.findViewById(R.id.skip).getVisibility());

        click(page(activity, BleOnboardingFragment.class), R.id.actionBtn);
        assertEquals(1, currentPage());
        assertTrue(activity.findViewById(R.id.skip).isShown());
        activity.findViewById(R.id.skip).performClick();
        Host.idle();
        assertEquals(2, currentPage());
        assertFalse(activity.findViewById(R.id.skip).isShown());
        click(page(activity, OnboardingUseFragment.class), R.id.actionBtn);
        assertEquals(3, currentPage());
        // Only the last page's action saves the flag and leaves for the car screen.
        assertFalse(onboardingDone());
        click(page(activity, OnboardingPassiveFragment.class), R.id.actionBtn);

        assertTrue(onboardingDone());
        assertEquals(R.id.carFragment, Host.destination(activity));
    }

    @Test
    public void theSwitchAsksForLocationAndTheTitleAndButtonFollowTheAnswer() {
        openOnboarding();
        BleOnboardingFragment ble = page(activity, BleOnboardingFragment.class);
        assertEquals("Turn on Bluetooth and location", text(ble, R.id.titleTV));
        assertFalse(ble.requireView().findViewById(R.id.actionBtn).isEnabled());

        ShadowActivity.PermissionsRequest request = switchOn(ble);
        // The shadow grant comes before the result, so any later check of granted permissions
        // agrees with the result.
        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Host.idle();

        assertEquals("Bluetooth and location are on", text(ble, R.id.titleTV));
        assertTrue(ble.requireView().findViewById(R.id.actionBtn).isEnabled());
        CompoundButton permissionSwitch = ble.requireView().findViewById(R.id.permissionSwitch);
        // After the grant the switch stays on and can no longer be toggled.
        assertTrue(permissionSwitch.isChecked() && !permissionSwitch.isEnabled());
        click(ble, R.id.actionBtn);
        assertEquals(1, currentPage());
    }

    @Test
    public void aPermanentDenialOpensTheSettingsDialog() {
        openOnboarding();
        BleOnboardingFragment ble = page(activity, BleOnboardingFragment.class);
        ShadowActivity.PermissionsRequest request = switchOn(ble);
        // Denied with "don't ask again": the system shows no rationale any more.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Host.idle();

        // Nothing was granted in the shadow, so the title and disabled button stay as before the
        // request.
        assertEquals("Turn on Bluetooth and location", text(ble, R.id.titleTV));
        assertFalse(ble.requireView().findViewById(R.id.actionBtn).isEnabled());
        assertEquals("Location permission is turned off. Turn it on in the app settings to find the car over Bluetooth.",
                dialogText(R.id.messageTV));
        dialog().customView.findViewById(R.id.acceptBtn).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's details page through a package URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void aCalibratedCarGetsPassiveUnlockAndStartWithItsDisclaimer() {
        // The calibration flag is stored under a key tied to the current VIN; apply updates the
        // in-memory prefs at once.
        prefs.sharedPrefs.edit().putBoolean(prefs.vinKey("PASSIVE_START_CALIBRATION_PREFS_NAME"), true).apply();
        openOnboarding();
        // Three calls move the pager from page 0 to the passive page without clicking through.
        for (int i = 0; i < 3; i++) OnboardingFragment.advancePage(onboarding());
        OnboardingPassiveFragment passive = page(activity, OnboardingPassiveFragment.class);
        CompoundButton toggle = passive.requireView().findViewById(R.id.passiveStartToggle);
        assertTrue(toggle.isEnabled() && toggle.isChecked());
        assertFalse(passive.requireView().findViewById(R.id.passiveWarning).isShown());

        click(passive, R.id.passiveStartOnboardingBtn);
        CustomAlertDialog disclaimer = dialog();
        assertTrue(disclaimer.isShowing());
        assertEquals("Passive unlock and start", dialogText(R.id.titleTV));
        assertTrue(dialogText(R.id.messageTV).startsWith("With passive unlock and start, anyone"));
        disclaimer.customView.findViewById(R.id.acceptBtn).performClick();
        assertFalse(disclaimer.isShowing());

        click(passive, R.id.actionBtn);
        // Saving with the toggle on turns on both passive entry and passive start.
        assertTrue(prefs.passiveEntryPref().getValue() && prefs.passiveStartPref().getValue());
        assertEquals(R.id.carFragment, Host.destination(activity));
    }

    @Test
    public void withoutCalibrationTheToggleIsOffAndDisabledWithItsWarning() {
        openOnboarding();
        for (int i = 0; i < 3; i++) OnboardingFragment.advancePage(onboarding());
        OnboardingPassiveFragment passive = page(activity, OnboardingPassiveFragment.class);
        CompoundButton toggle = passive.requireView().findViewById(R.id.passiveStartToggle);
        assertFalse(toggle.isEnabled() || toggle.isChecked());
        assertEquals("Calibrate passive start before turning on passive unlock and start.", text(passive, R.id.passiveWarning));

        click(passive, R.id.actionBtn);
        // With the toggle off, saving leaves both preferences false.
        assertFalse(prefs.passiveEntryPref().getValue() || prefs.passiveStartPref().getValue());
    }

    @Test
    public void theCalibrationPageConnectsOncePerResumeAndOncePerCarUpdate() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        openOnboarding();
        // The car screen's fetch of the cars (a car update) ends before the calibration page opens.
        CarViewModel fetching = new ViewModelProvider(Host.navController(activity).getBackStackEntry(R.id.user_graph)).get(CarViewModel.class);
        // The fetch must finish first, or its car update could add a scan after the page opens.
        Host.idleUntil(() -> !fetching.fetchingCars.getValue());
        click(page(activity, BleOnboardingFragment.class), R.id.actionBtn);
        // Each call drains the started services, so every count below covers only starts since the
        // previous call.
        assertEquals(1, connectAttempts());
        for (int i = 0; i < 2; i++) {
            // Two pause and resume cycles each add exactly one scan start.
            controller.pause().resume();
            assertEquals(1, connectAttempts());
        }

        // A car update adds one more start.
        fetching.updateHasVin();
        assertEquals(1, connectAttempts());
    }

    /** The connections started (BleService started to scan) once the page's 300 ms delay has passed. */
    private int connectAttempts() throws InterruptedException {
        // Waits a real second, well past the page's delay, so any pending scan start has happened.
        long end = System.currentTimeMillis() + 1000;
        Host.idleUntil(() -> System.currentTimeMillis() > end);
        int attempts = 0;
        Intent started;
        // Drains every started service intent; only those with the scanning extra count.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.hasExtra("BLE_START_SCANNING")) attempts++;
        }
        return attempts;
    }

    @Test
    public void backLeavesTheAppBeforeTheFlagAndReturnsToTheCarScreenAfter() {
        openOnboarding();
        // Before the flag is saved, back from onboarding finishes the activity.
        tapBack();
        assertTrue(activity.isFinishing());

        app.getSharedPreferences("APP_PREFS_NAME", 0).edit().putBoolean("ONBOARDING_PREFS_NAME", true).apply();
        // Launches a new activity, which now reads the flag as true.
        openOnboarding();
        tapBack();
        // With the flag saved, back returns to the car screen instead of finishing.
        assertFalse(activity.isFinishing());
        assertEquals(R.id.carFragment, Host.destination(activity));
    }

    private OnboardingFragment onboarding() {
        // Same lookup as page, but returns the screen itself; the cast fails if onboarding is not
        // shown.
        return (OnboardingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the toolbar's back arrow. */
    private void tapBack() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View arrow = null;
        // Keeps the last ImageButton child; the assertion then requires that one was found and is
        // shown.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) arrow = toolbar.getChildAt(i);
        }
        assertTrue(arrow != null && arrow.isShown());
        arrow.performClick();
        Host.idle();
    }
}
