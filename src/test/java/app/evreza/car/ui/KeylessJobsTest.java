/*
 * Runs each job of the key service end to end. A KeylessViewModel or BleCommander call goes out to
 * the car held by BleHost, and the car's answer comes back as a status, an event or a stored pref.
 * Each test builds a fresh host and closes it afterwards. host.connect brings the link up and
 * returns the view model, and the checks follow host.advance. The confirmed helper, which
 * KeylessViewModelRulesTest also uses, records which commands the view model confirmed.
 */
package app.evreza.car.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.auth.UpgradeType;
import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.FailureReason;

import com.telmeno.evreza.ble.BleHost;
import com.telmeno.evreza.ble.BleService;
import com.telmeno.evreza.ble.BleTestApplication;

import java.util.ArrayList;
import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.telmeno.pakblesvc.BleCommand;
import se.telmeno.pakblesvc.BleCommandData;
import se.telmeno.pakblesvc.BleCommandType;
import se.telmeno.pakblesvc.CarStatus;
import se.telmeno.pakblesvc.CppBridge;

/** The jobs of the key service, each from KeylessViewModel (or BleCommander) to the car and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BleTestApplication.class)
public class KeylessJobsTest {
    private BleHost host;

    @Before
    public void setUp() {
        host = new BleHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The confirmed commands, in order. */
    static List<CarCommand> confirmed(KeylessViewModel viewModel) {
        // The observer fills the list as events arrive, so callers must call this before sending
        // commands. Null events and events whose second value is false are left out.
        List<CarCommand> commands = new ArrayList<>();
        viewModel.commandEvent.observeForever(event -> {
            if (event != null && event.getSecond()) {
                commands.add(event.getFirst());
            }
        });
        return commands;
    }

    @Test
    public void startConnectingScansLoadsTheTicketAndConnects() {
        KeylessViewModel viewModel = host.connect();

        assertTrue(host.state() instanceof ConnectionState.ConnectedToNode);
        // Connecting fetched exactly one ticket.
        assertEquals(1, host.cars.ticketFetches);
        assertTrue(host.car.isAuthenticated());
        assertEquals(CarStatus.BleConnectionStatus.connected, viewModel.getCarStatus().getValue().getCarStatus());
    }

    @Test
    public void lockAndUnlockAreConfirmedByTheCarStatus() {
        KeylessViewModel viewModel = host.connect();
        List<CarCommand> confirmed = confirmed(viewModel);

        viewModel.unlockCar();
        host.advance(200);
        assertFalse(host.car.locked);
        // The view model's lock status must follow the car's own locked flag after each command.
        assertEquals(CarStatus.LockStatus.UNLOCKED, viewModel.getCarStatus().getValue().getLockStatus());

        viewModel.lockCar();
        host.advance(200);
        assertTrue(host.car.locked);
        assertEquals(CarStatus.LockStatus.LOCKED, viewModel.getCarStatus().getValue().getLockStatus());
        assertEquals(List.of(CarCommand.UNLOCK, CarCommand.LOCK), confirmed);
        // Once confirmed, the pending lock and unlock states are cleared back to null.
        assertNull(viewModel.getLockState().getValue());
        assertNull(viewModel.getUnlockState().getValue());
    }

    @Test
    public void engineStartAndTrunkOpenAreConfirmedByTheCarStatus() {
        KeylessViewModel viewModel = host.connect();
        List<CarCommand> confirmed = confirmed(viewModel);

        viewModel.startCar();
        host.advance(200);
        viewModel.openTrunk();
        host.advance(200);

        assertTrue(host.car.passiveStartActive);
        assertTrue(host.car.trunkOpen);
        assertTrue(viewModel.getCarStatus().getValue().getCarStartEnabled());
        assertTrue(viewModel.getCarStatus().getValue().getTrunkOpen());
        assertEquals(List.of(CarCommand.START, CarCommand.TRUNK), confirmed);
        // As with lock, confirmation clears the pending start and trunk values.
        assertNull(viewModel.startEnabled.getValue());
        assertNull(viewModel.trunkOpen.getValue());
    }

    @Test
    public void keylessEnabledIsSentToTheCarAndConfirmed() {
        KeylessViewModel viewModel = host.connect();

        // A single setting turns on both passive entry and passive start: the first slot of each
        // car array becomes 1, and both prefs are set.
        viewModel.setKeylessEnabled(true);
        host.advance(200);

        assertEquals(1, host.car.passiveEntry[0]);
        assertEquals(1, host.car.passiveStart[0]);
        assertEquals(Boolean.TRUE, viewModel.getPassiveConfigured().getValue());
        assertTrue(host.prefs.passiveEntryPref().getValue());
        assertTrue(host.prefs.passiveStartPref().getValue());
    }

    @Test
    public void passiveStartCalibrationResultIsStored() {
        KeylessViewModel viewModel = host.connect();
        List<Boolean> calibrating = new ArrayList<>();
        viewModel.getCalibratingPassiveStart().observeForever(calibrating::add);

        // Calibration is sent straight through the commander, so the view model learns of it only
        // through what comes back.
        host.commander.sendCommand(new BleCommand(BleCommandType.cmd_autoconfig_passive_start, -1,
                new BleCommandData.AutoConfigPassiveMethod()));
        host.advance(200);

        // The observer keeps every value, so a true anywhere shows that calibration was reported
        // as running at some point.
        assertTrue(calibrating.contains(true));
        assertEquals(ResultState.SUCCESS, viewModel.getCalibrationResult().getValue());
        assertEquals(Boolean.TRUE, viewModel.getCalibrated().getValue());
        assertTrue(host.prefs.isPassiveStartCalibrated());
        // The stored threshold is 10 below the car's rssi; for example, an rssi of -60 would give
        // -70.
        assertEquals(host.car.rssi - 10, host.car.passiveStart[2]);
    }

    @Test
    public void olderCarFirmwareIsOfferedAndUpgradedToTheEnd() {
        KeylessViewModel viewModel = host.connect();
        // The car's BLE firmware is older than the bundled one, so only a BLE update is offered,
        // not an MCU one.
        assertEquals(Boolean.TRUE, viewModel.getFwUpdateAvailable().getValue());
        assertTrue(viewModel.getFwUpdateState().bleUpdateAvailable);
        assertFalse(viewModel.getFwUpdateState().mcuUpdateAvailable);
        List<Integer> percents = new ArrayList<>();
        viewModel.getFwUpdatePercent().observeForever(p -> percents.add(p.getPercent()));

        host.commander.startFwUpgrade(UpgradeType.automatic, false);
        host.advance(3000, 100);

        // Progress is reported in quarters from 0 to 100, each value once.
        assertEquals(List.of(0, 25, 50, 75, 100), percents);
        assertEquals(Boolean.FALSE, viewModel.getFwUpdateAvailable().getValue());
        // After the upgrade the car runs exactly the bundled BLE firmware, and the view model
        // shows its version.
        assertArrayEquals(CppBridge.inst().NGetBundleBleFwVersion(), host.car.bleFw);
        assertEquals("2.1.0", viewModel.getFirmwareVersion().getValue());
    }

    @Test
    public void missingTicketFailsTheLoadAndIsRetriedAfterThreeMinutes() {
        // With no ticket on offer, the load fails as Rejected after one fetch.
        host.cars.ticket = null;
        host.connect();
        ConnectionState state = host.state();
        assertTrue(state instanceof ConnectionState.LoadingTicketFailed);
        assertSame(FailureReason.Rejected.INSTANCE, ((ConnectionState.LoadingTicketFailed) state).reason);
        assertEquals(1, host.cars.ticketFetches);

        // Time stops 5000 ms short of TICKET_RETRY_MS, so a count still at 1 shows there was no
        // early retry.
        host.advance(BleService.TICKET_RETRY_MS - 5000, 1000);
        assertEquals(1, host.cars.ticketFetches);
        host.cars.ticket = new app.pki.Ticket(BleHost.VIN, "ticket-key", "ticket-pem");
        // 7000 ms more ends 2000 ms past the retry point. The ticket now on offer lets the second
        // fetch succeed and the link connect.
        host.advance(7000, 100);

        assertEquals(2, host.cars.ticketFetches);
        assertTrue(host.state() instanceof ConnectionState.ConnectedToNode);
    }

    @Test
    public void disconnectEndsTheLinkAndStopServiceStopsTheService() {
        host.connect();

        host.commander.sendDisconnect();
        host.advance(200);
        assertFalse(host.car.isConnected());
        // A disconnect only drops the link; the service stays and waits for a new scan result.
        assertTrue(host.state() instanceof ConnectionState.ReadyForScanResult);

        host.commander.stopService();
        host.settle();
        // After host.settle the service is gone, and BleService no longer reports it running.
        assertNull(host.service());
        assertFalse(BleService.isServiceRunning(host.app));
    }
}
