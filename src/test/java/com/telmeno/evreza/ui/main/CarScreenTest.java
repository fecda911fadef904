/*
 * Drives the car screen through the CarHost harness. It covers routing on entry by session, cars
 * and onboarding, and the location permission flow with and without a rationale. It also covers a
 * pending connect dropped when the VIN goes, the action buttons and their feedback events, and
 * status text and car image following the simulated car. Further tests cover the Bluetooth-off
 * banner, the firmware update offer with its progress and its decline, and a ticket failure with
 * its retry. Each test makes its own host, and the teardown closes it so the activity and the BLE
 * service end before the next test.
 */
package com.telmeno.evreza.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import app.AppGraph;
import app.dialog.CustomAlertDialog;
import app.evreza.car.ui.CarCommand;
import app.evreza.car.ui.CarViewModel;
import app.evreza.car.ui.KeylessViewModel;

import car.CarDevice;

import com.telmeno.evreza.Host;
import com.telmeno.evreza.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.telmeno.pakblesvc.CppBridge;
import server.LocalServers;

/** Jobs 1 to 7: the car screen, from the launcher to the car nearby and back. */
@RunWith(RobolectricTestRunner.class)
public class CarScreenTest {
    /**
     * The permissions the connect flow asks for; answer returns what was asked, and one test
     * compares that with this array element by element.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION};
    /**
     * Set by each test; stays null if a test fails before making it.
     */
    private CarHost host;

    @After
    public void tearDown() {
        // Ends the activity and the service so that nothing carries into the next test.
        if (host != null) host.close();
    }

    /** The app's dialog shown last (the phone may show its own, such as Play services' one). */
    static CustomAlertDialog dialog() {
        // Walks from the newest shown dialog backward, skipping dismissed ones and those not of
        // the app's dialog type, so the topmost app dialog wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof CustomAlertDialog && shown.get(i).isShowing()) return (CustomAlertDialog) shown.get(i);
        }
        return null;
    }

    static List<String> texts(CustomAlertDialog dialog) {
        // Reads only the texts inside the dialog's custom view, which holds its title, message and
        // buttons.
        return Host.visibleTexts(dialog.customView);
    }

    private KeylessViewModel keyless() {
        // The keyless view model belongs to the car fragment, so this is valid only while the car
        // screen is shown.
        return ((CarFragment) host.screen()).getBleViewModel();
    }

    @Test
    public void enteringTheCarScreenRoutesBySessionVinAndOnboarding() throws Exception {
        host = new CarHost("stubs/server/cars.json");
        host.graph.signIn(AppGraph.ANNA);
        // With the cars endpoint down and no car stored, the screen routes to no-car.
        LocalServers.setOutage("cars", 503);
        assertEquals(R.id.noCarFragment, Host.destination(host.launch()));

        LocalServers.setOutage("cars", 0);
        // Fetching the cars stores them, so the next launch has a VIN to show.
        host.graph.carRepository.getCars().blockingFirst();
        host.graph.countryPrefs.getPreferences().edit().putBoolean("ONBOARDING_PREFS_NAME", false).commit();
        // With a car but onboarding not done, the car screen routes to onboarding.
        assertEquals(R.id.onboardingFragment, Host.destination(host.launch()));

        host.graph.countryPrefs.getPreferences().edit().putBoolean("ONBOARDING_PREFS_NAME", true).commit();
        assertEquals(R.id.carFragment, Host.destination(host.launch()));
        // The session ends while the app is away; the car screen comes back to sign-in.
        host.graph.carPrefs.setAuthState("");
        // Recreating re-enters the car screen, which now finds the empty auth state and routes to
        // sign-in.
        host.recreate();
        assertEquals(R.id.welcomeFragment, Host.destination(host.activity));
    }

    @Test
    public void connectingAsksForTheLocationPermissionWithItsRationale() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        // Denied before launch, so the first connect attempt has to ask.
        host.shadowApp().denyPermissions(LOCATION);
        host.launch();
        // Lets the connect delay pass so that the screen starts the permission request.
        host.advance(300);
        // Denied, with a rationale to show: the rationale, then the request again; granted.
        rationale(true);
        assertArrayEquals(LOCATION, answer(PackageManager.PERMISSION_DENIED));
        assertTrue(texts(dialog()).contains("The app needs your location to find the car over Bluetooth."));
        // Accepting the rationale asks again; until a grant, no BLE service is running.
        dialog().customView.findViewById(R.id.acceptBtn).performClick();
        assertNull(host.service());
        host.shadowApp().grantPermissions(LOCATION);
        answer(PackageManager.PERMISSION_GRANTED);
        // With the grant the connect goes through and the car authenticates.
        host.connect();
        assertTrue(host.car.isAuthenticated());

        // Denied for good: only the app's settings can give it.
        host.shadowApp().denyPermissions(LOCATION);
        // No rationale while denied means denied for good, so the app must point to its settings.
        rationale(false);
        ((CarFragment) host.screen()).startConnectingToCar();
        answer(PackageManager.PERMISSION_DENIED);
        assertTrue(texts(dialog()).contains("Location permission is turned off. Turn it on in the app settings to find the car over Bluetooth."));
        dialog().customView.findViewById(R.id.acceptBtn).performClick();
        // Accepting opens the app details settings page.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(host.activity).getNextStartedActivity().getAction());
    }

    /** A VIN that goes again within the connect delay takes the pending connect with it. */
    @Test
    public void aVinGoneWithinTheDelayConnectsNothing() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        host.shadowApp().denyPermissions(LOCATION);
        host.launch();
        // Both fetches set the VIN, so waiting for both to end keeps a late fetch from setting
        // hasVin back to true after the test clears it.
        CarViewModel viewModel = ((CarFragment) host.screen()).getCarViewModel();
        // The car and ticket fetches, on the network's thread, have landed (each sets the VIN again).
        host.settleUntil(() -> Boolean.FALSE.equals(viewModel.fetchingCars.getValue())
                && viewModel.ticketSubscription != null && viewModel.ticketSubscription.isDisposed());
        // Dropping the VIN inside the 300 ms connect delay must cancel the pending connect.
        viewModel.hasVin.setValue(false);
        host.advance(300);
        // No permission request was started, so the pending connect did nothing.
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }

    private void rationale(boolean show) {
        for (String permission : LOCATION) {
            // The rationale answer is set for each permission in the request, so they all agree.
            shadowOf(host.app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    /** The user answers the system's permission request; answers the permissions asked. */
    private String[] answer(int result) {
        // Takes the permission request the fragment started off the queue.
        Intent request = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One result for each permission asked, all with the same value.
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, result);
        // The result carries the names and results extras, which the permission request contract
        // reads to build its answer.
        shadowOf(host.activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Settling lets the fragment act on the answer before the test checks for a dialog or a
        // connect.
        host.settle();
        return asked;
    }

    @Test
    public void theActionButtonsSendTheirCommandsWhileConnectedAndTellTheOutcome() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        host.launch();
        List<Pair<CarCommand, Boolean>> feedback = new ArrayList<>();
        // Null events are skipped, so only delivered command outcomes are recorded.
        keyless().commandEvent.observeForever(event -> {
            if (event != null) feedback.add(event);
        });
        int[] buttons = {R.id.startLayout, R.id.trunkLayout, R.id.unlockLayout, R.id.lockLayout};
        host.advance(300);
        // Before connecting, every action button is disabled.
        for (int button : buttons) assertFalse(host.view(button).isEnabled());

        host.connect();
        for (int button : buttons) assertTrue(host.view(button).isEnabled());
        host.view(R.id.unlockLayout).performClick();
        // Each command gets 200 ms of simulated time to reach the car and be confirmed before the
        // car's state is checked.
        host.advance(200);
        assertFalse(host.car.locked);
        host.view(R.id.lockLayout).performClick();
        host.advance(200);
        assertTrue(host.car.locked);
        host.view(R.id.trunkLayout).performClick();
        host.advance(200);
        assertTrue(host.car.trunkOpen);
        host.view(R.id.startLayout).performClick();
        host.advance(200);
        assertTrue(host.car.passiveStartActive);

        // The car drives off before it unlocks: no confirmation, and the buttons go off.
        host.view(R.id.unlockLayout).performClick();
        // The car leaves right after the unlock is sent, so no confirmation comes; after 4100 ms
        // the unlock is reported as failed and the car stays locked.
        host.car.leave();
        host.advance(4100);
        assertTrue(host.car.locked);
        for (int button : buttons) assertFalse(host.view(button).isEnabled());
        // The four commands succeed in click order, then the unlock is reported with false.
        assertEquals(List.of(new Pair<>(CarCommand.UNLOCK, true), new Pair<>(CarCommand.LOCK, true),
                new Pair<>(CarCommand.TRUNK, true), new Pair<>(CarCommand.START, true),
                new Pair<>(CarCommand.UNLOCK, false)), feedback);
    }

    @Test
    public void theConnectionStateStatusTextAndCarImageFollowTheCar() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        // Set before connecting, so the first status already names the passenger door.
        host.car.passengerDoorOpen = true;
        host.launch();
        host.connect();
        assertTrue(host.shows(R.string.connected));
        assertTrue(host.shows(R.string.passenger_door_open));
        // The image matches the snow colour with the right door open.
        assertEquals(R.drawable.snow_door_right_open, image());

        host.view(R.id.trunkLayout).performClick();
        host.advance(200);
        // With a door and the trunk both open, the text becomes the general doors-open one.
        assertTrue(host.shows(R.string.doors_open));
        assertEquals(R.drawable.snow_right_door_trunk_open, image());

        // Leaving drops the connection, and the status must switch to disconnected.
        host.car.leave();
        host.advance(200);
        assertFalse(host.shows(R.string.connected));
        assertTrue(host.shows(R.string.disconnected));
    }

    private int image() {
        // Reads back the drawable resource the car image was created from.
        return shadowOf(((ImageView) host.view(R.id.carIV)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void withBluetoothOffTheBannerOpensTheBluetoothSettings() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        host.launch();
        assertEquals(View.GONE, host.view(R.id.bluetoothDisabledView).getVisibility());

        // Turning Bluetooth off shows the banner.
        bluetooth(false);
        assertTrue(host.view(R.id.bluetoothDisabledView).isShown());
        host.view(R.id.bluetoothDisabledBtn).performClick();
        assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(host.activity).getNextStartedActivity().getAction());

        bluetooth(true);
        assertEquals(View.GONE, host.view(R.id.bluetoothDisabledView).getVisibility());
    }

    private void bluetooth(boolean on) {
        // Changes the adapter state and sends the state broadcast the system would send, so the
        // app's receivers see the change.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        host.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        host.settle();
    }

    @Test
    public void aFirmwareUpdateIsOfferedAndItsProgressShownTo100() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        host.launch();
        host.connect();
        // The offer appears on connecting, with no action from the user.
        CustomAlertDialog offer = dialog();
        assertEquals(List.of("Firmware update available",
                "New firmware is available for the car's key unit. Stay near the car while it updates.", "Later", "Update"),
                texts(offer));

        offer.customView.findViewById(R.id.acceptBtn).performClick();
        host.settle();
        // Accepting shows the progress at 0 % right away.
        assertTrue(host.shows("0 %"));
        List<String> shown = new ArrayList<>();
        // Records the shown text on every percent change, so the list checks the view and not only
        // the value.
        keyless().getFwUpdatePercent().observeForever(
                percent -> shown.add(((android.widget.TextView) host.view(R.id.progressPercentageTV)).getText().toString()));
        // Five firmware steps of the simulated car take the progress from 0 to 100 %.
        host.advance(5 * CarDevice.FW_STEP_MS);

        assertEquals(List.of("0 %", "25 %", "50 %", "75 %", "100 %"), shown);
        // After 100 % the progress view is gone.
        assertNull(host.view(R.id.progressPercentageTV));
        // The car ends with the firmware version the bundled native library reports.
        assertArrayEquals(CppBridge.inst().NGetBundleBleFwVersion(), host.car.bleFw);
        assertNull(dialog());
    }

    @Test
    public void anUpdateDeclinedWithLaterIsNotOfferedAgainWhenTheScreenComesBack() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        host.launch();
        host.connect();
        // Later is the cancel button.
        dialog().customView.findViewById(R.id.cancelBtn).performClick();
        assertNull(dialog());

        host.recreate();
        assertEquals(R.id.carFragment, Host.destination(host.activity));
        assertNull(dialog());
        assertNull(host.view(R.id.progressPercentageTV));
        // Declined, so the car keeps its original firmware and no offer shows after recreation.
        assertArrayEquals(new int[]{2, 0, 3}, host.car.bleFw);
    }

    @Test
    public void aTicketFailureIsShownAndItsRetryRequestsANewTicket() throws Exception {
        host = CarHost.withCars(AppGraph.ANNA);
        // Tickets fail from the start, so the screen's first ticket request fails.
        LocalServers.setOutage("tickets", 503);
        host.launch();
        // Waits for the failure dialog, which comes after the network answers.
        host.settleUntil(() -> dialog() != null);
        assertEquals(List.of("The digital key could not be updated", "A problem occurred in the communication with the cloud.",
                "Cancel", "Retry"), texts(dialog()));
        // No valid ticket was stored.
        assertFalse(host.graph.carPrefs.hasValidTicket());

        LocalServers.setOutage("tickets", 0);
        // Retry is the accept button; it requests a new ticket from the now working server.
        dialog().customView.findViewById(R.id.acceptBtn).performClick();
        host.settleUntil(() -> host.graph.carPrefs.hasValidTicket());
        assertNull(dialog());
        // Once a ticket is stored, the screen's not-valid flag is false again.
        assertFalse(((CarFragment) host.screen()).getCarViewModel().ticketNotValid.getValue());
    }
}
