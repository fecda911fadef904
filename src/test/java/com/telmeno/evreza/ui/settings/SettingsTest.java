/*
 * Robolectric tests of the car screen's settings bottom sheet. Each test builds a CarHost with the
 * cars of one account, launches it, often connects the simulated car, opens the sheet through the
 * options menu, then clicks views. It then checks the sheet state, the intents and dialogs that
 * appear, the stored preferences and the car's own state. Each test assigns the host field, and
 * tearDown closes it. The sheet, sheetTexts and text helpers all read from that host, and every
 * test calls them only after launch.
 */
package com.telmeno.evreza.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppGraph;
import app.dialog.CustomAlertDialog;

import car.CarDevice;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telmeno.evreza.Host;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.CarFragment;
import com.telmeno.evreza.ui.main.CarHost;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8 to 11: the settings sheet of the car screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String VIN2 = "TLMEV21A0M0000418";
    private CarHost host;

    @After
    public void tearDown() {
        // JUnit makes a new instance for each test, so host starts null. If a test throws before
        // assigning it, tearDown skips the close instead of failing with a NullPointerException.
        if (host != null) host.close();
    }

    private BottomSheetBehavior<?> sheet() {
        // The cast assumes the current screen is the car fragment, so this helper is not used
        // after a test navigates elsewhere, as the calibration step does.
        return ((CarFragment) host.screen()).getSettingsSheetBehavior();
    }

    private List<String> sheetTexts() {
        return Host.visibleTexts(host.view(R.id.settingSheet));
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private void openSheet() {
        shadowOf(host.activity).clickMenuItem(R.id.action_settings);
        // The sheet is opened the way a user would, through the options menu item, and the host is
        // then advanced so the following state checks see the sheet after the time has passed.
        host.advance(500);
    }

    @Test
    public void theSheetOpensFromTheMenuClosesWithBackAndShowsTheAccountCarAndFirmware() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        host.launch();
        host.connect();
        // Before the menu is used, the sheet is hidden even with the car connected.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet().getState());

        openSheet();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet().getState());
        // containsAll ignores order and any other visible texts, so the sheet may show more than
        // these three.
        assertTrue(sheetTexts().containsAll(List.of("anna.lind@example.com", "Roadster", "EV21 KEY")));
        assertEquals("2.0.3", text(R.id.bleVersionTV));
        assertEquals("1.5.0", text(R.id.mcuVersionTV));
        // One car: nothing to choose.
        assertFalse(host.view(R.id.carSelector).isShown());

        // Back closes only the sheet: the state becomes hidden and the destination is still the
        // car fragment.
        host.activity.getOnBackPressedDispatcher().onBackPressed();
        host.advance(500);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet().getState());
        assertEquals(R.id.carFragment, Host.destination(host.activity));
    }

    @Test
    public void theEntriesOpenTheirPagesTheInfoAndTheCalibrationAndCloseHidesTheSheet() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        host.launch();
        openSheet();
        // Each row pairs a clickable view with the string resource that must equal the data of the
        // VIEW intent it starts. getNextStartedActivity takes one intent per click, so a click
        // that starts none leaves page null and the test fails.
        int[][] entries = {{R.id.manualBtn, R.string.manual_url}, {R.id.aboutInfoTitleTV, R.string.about_url},
                {R.id.licenses, R.string.licenses_url}, {R.id.privacy, R.string.privacy_url}};
        for (int[] entry : entries) {
            host.view(entry[0]).performClick();
            Intent page = shadowOf(host.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(host.app.getString(entry[1]), page.getDataString());
        }
        host.view(R.id.passiveStartOnboardingBtn).performClick();
        // The latest shown dialog is taken as the one the onboarding button opened, and it is cast
        // to CustomAlertDialog to reach its custom view.
        CustomAlertDialog info = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Passive unlock and start", Host.visibleTexts(info.customView).get(0));
        info.customView.findViewById(R.id.acceptBtn).performClick();
        assertFalse(info.isShowing());

        // The toolbar's close button has no id here, so every ImageButton child is clicked. Any
        // other ImageButton in the toolbar would be clicked as well.
        ViewGroup toolbar = (ViewGroup) host.view(R.id.settingsToolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        host.advance(500);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet().getState());

        // Calibration is tried after the sheet is hidden and reached by its button; settle lets
        // navigation finish before the destination is read.
        host.view(R.id.calibrationBtn).performClick();
        host.settle();
        assertEquals(R.id.standaloneCalibrateFragment, Host.destination(host.activity));
    }

    @Test
    public void choosingTheOtherCarSelectsItAndConnectsToIt() throws Exception {
        // Two cars are fetched for the account before launch, so the selector is shown. In the
        // first test, with one car, it is not.
        host = new CarHost(CarHost.TWO_CARS);
        host.graph.fetchCars(AppGraph.ANNA);
        // The second car is built before launch so it exists when the phone connects to it. Its
        // advertised name is CAR-0418, from the last four characters of VIN2.
        CarDevice other = new CarDevice(host.app, VIN2, "C0:FF:EE:00:04:18");
        host.launch();
        host.connect();
        openSheet();

        host.view(R.id.carSelector).performClick();
        RecyclerView cars = (RecyclerView) host.view(R.id.carRecyclerView);
        host.advance(100);
        // The list shows name and key text of each car in adapter order, so position 1 is the
        // Tourer, which holds VIN2.
        assertEquals(List.of("Roadster - EV21 KEY", "Tourer - EV21 TWO"), Host.visibleTexts(cars));
        cars.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(((CompoundButton) cars.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectedIV)).isChecked());
        host.advance(500);
        assertEquals(VIN2, host.graph.carPrefs.getCurrentVin());
        assertTrue(sheetTexts().containsAll(List.of("Tourer", "EV21 TWO")));
        // After the switch, the first car's link is no longer up, and the test then connects the
        // other car.
        assertFalse(host.car.isConnected());
        host.connect(other);
    }

    @Test
    public void thePassiveStartToggleTurnsPassiveUnlockAndStartOnAndOff() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        // The calibration flag is stored under the per-VIN key, and committed synchronously before
        // launch, so the toggle starts enabled but unchecked.
        host.graph.carPrefs.sharedPrefs.edit()
                .putBoolean(host.graph.carPrefs.vinKey("PASSIVE_START_CALIBRATION_PREFS_NAME"), true).commit();
        host.launch();
        host.connect();
        openSheet();
        CompoundButton toggle = (CompoundButton) host.view(R.id.passiveStartToggle);
        assertTrue(toggle.isEnabled());
        assertFalse(toggle.isChecked());

        host.view(R.id.passiveStartContainer).performClick();
        host.advance(200);
        // Index 0 of these arrays is the car's enabled flag. The first click turns on both passive
        // start and passive entry; the second is checked only for passive start.
        assertEquals(1, host.car.passiveStart[0]);
        assertEquals(1, host.car.passiveEntry[0]);
        assertTrue(toggle.isChecked());

        host.view(R.id.passiveStartContainer).performClick();
        host.advance(200);
        assertEquals(0, host.car.passiveStart[0]);
        assertFalse(toggle.isChecked());
    }

    @Test
    public void logOutAsksFirstThenClearsTheSessionAndSignInShows() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        host.launch();
        openSheet();

        host.view(R.id.logoutBtn).performClick();
        CustomAlertDialog confirm = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("Log out", "Do you want to log out? The digital keys on this phone are removed.",
                "Cancel", "Yes, log out"), Host.visibleTexts(confirm.customView));
        confirm.customView.findViewById(R.id.cancelBtn).performClick();
        // Cancel keeps the session, so the activity does not ask to sign in again.
        assertFalse(host.activity.deviceConfig.needsReauthentication());

        host.view(R.id.logoutBtn).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).customView.findViewById(R.id.acceptBtn).performClick();
        host.settle();
        // Accepting empties the stored auth state and the account's cars. It also opens a browser
        // VIEW intent whose path ends in Logout.
        assertEquals("", host.graph.carPrefs.getAuthState());
        assertTrue(host.graph.carDao.getAllCars(AppGraph.ANNA).isEmpty());
        Intent browser = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getData().getPath().endsWith("Logout"));

        // A fresh launch after logout lands on the welcome screen instead of the car screen.
        assertEquals(R.id.welcomeFragment, Host.destination(host.launch()));
    }
}
