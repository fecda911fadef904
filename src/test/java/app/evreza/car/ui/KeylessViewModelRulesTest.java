/*
 * Feeds KeylessViewModel hand-built car statuses or host events and checks how it reads them. A
 * pending lock or unlock is confirmed only by the matching status, an unconfirmed lock times out,
 * a failed calibration is reported but not kept, and firmware equal to the bundled version is not
 * offered.
 */
package app.evreza.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telmeno.evreza.ble.BleHost;
import com.telmeno.evreza.ble.BleTestApplication;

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
import se.telmeno.pakblesvc.BleEventData;
import se.telmeno.pakblesvc.CarStatus;

/** How KeylessViewModel reads what the service reports: confirmations, time-outs, calibration, firmware. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BleTestApplication.class)
public class KeylessViewModelRulesTest {
    private BleHost host;

    @Before
    public void setUp() {
        host = new BleHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Only the unlocked and locked flags vary. LocalBroadcastManager delivers on the main looper,
     * which is idled so the view model has handled the status before this returns.
     */
    private void report(boolean unlocked, boolean locked) {
        CarStatus status = new CarStatus("connected", unlocked, locked, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, false, 2, 1, 0, 1, 5, 0, 1, 2);
        LocalBroadcastManager.getInstance(host.app).sendBroadcast(new Intent("com.telmeno.evreza.BLE_SERVICE_MESSAGE")
                .putExtra("com.telmeno.evreza.BROADCAST_EXTRA_CAR_STATUS", status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPendingLockOrUnlockIsConfirmedOnlyByItsOwnStatus() {
        // This view model has no connection made, so the only statuses it sees are the ones sent
        // by report.
        KeylessViewModel viewModel = host.viewModel();
        List<CarCommand> confirmed = KeylessJobsTest.confirmed(viewModel);

        viewModel.lockCar();
        // An unlocked status does not confirm a pending lock, so the lock stays pending as LOCKED.
        report(true, false);
        assertEquals(CarStatus.LockStatus.LOCKED, viewModel.getLockState().getValue());
        report(false, true);
        assertNull(viewModel.getLockState().getValue());

        viewModel.unlockCar();
        // Likewise, a locked status leaves a pending unlock waiting.
        report(false, true);
        assertEquals(CarStatus.LockStatus.UNLOCKED, viewModel.getUnlockState().getValue());
        // A car that reports no lock state confirms what is pending.
        report(false, false);
        assertNull(viewModel.getUnlockState().getValue());

        assertEquals(List.of(CarCommand.LOCK, CarCommand.UNLOCK), confirmed);
    }

    @Test
    public void aLockTheCarNeverGetsTimesOutWithoutConfirmation() {
        KeylessViewModel viewModel = host.connect();
        List<CarCommand> confirmed = KeylessJobsTest.confirmed(viewModel);
        host.car.leave();
        host.advance(200);

        viewModel.lockCar();
        // 1000 ms after the command the lock is still pending, and the failure is reported as a
        // LogError event.
        host.advance(1000);
        assertEquals(CarStatus.LockStatus.LOCKED, viewModel.getLockState().getValue());
        assertTrue(viewModel.getBleEvent().getValue().getData() instanceof BleEventData.LogError);

        // At 1000 + 3500 = 4500 ms the pending lock is gone without being confirmed, so the
        // time-out falls between those two points.
        host.advance(3500);
        assertNull(viewModel.getLockState().getValue());
        assertTrue(confirmed.isEmpty());
    }

    @Test
    public void aFailedCalibrationIsReportedAndNotStored() {
        // With an rssi of -85 the calibration fails in this setup.
        host.car.rssi = -85;
        KeylessViewModel viewModel = host.connect();

        host.commander.sendCommand(new BleCommand(BleCommandType.cmd_autoconfig_passive_start, -1,
                new BleCommandData.AutoConfigPassiveMethod()));
        host.advance(200);

        assertEquals(ResultState.FAILED, viewModel.getCalibrationResult().getValue());
        assertEquals(Boolean.FALSE, viewModel.getCalibrated().getValue());
        assertFalse(host.prefs.isPassiveStartCalibrated());
        // Calibration ends in the not-running state even when it fails.
        assertEquals(Boolean.FALSE, viewModel.getCalibratingPassiveStart().getValue());
    }

    @Test
    public void firmwareAsNewAsTheBundledOneIsNotOffered() {
        // The car already runs the version shown as 2.1.0, the same one the upgrade test ends on,
        // so nothing is offered.
        host.car.bleFw = new int[]{2, 1, 0};
        KeylessViewModel viewModel = host.connect();

        // The value is null rather than FALSE: the offer was never set, and no update state was
        // built.
        assertNull(viewModel.getFwUpdateAvailable().getValue());
        assertNull(viewModel.getFwUpdateState());
        assertEquals("2.1.0", viewModel.getFirmwareVersion().getValue());
        assertEquals("1.5.0", viewModel.getMcuVersion().getValue());
    }
}
