/*
 * Exercises BleCommander against a BleHost that holds the prefs, the commander and a car object
 * the tests can read. A fresh host is built before each test and closed after it, so no car or
 * service state carries from one test to the next. Commands sent through the commander are checked
 * on host.car only after host.advance has run.
 */
package app.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.telmeno.evreza.ble.BleHost;
import com.telmeno.evreza.ble.BleTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import se.telmeno.pakblesvc.BleCommand;
import se.telmeno.pakblesvc.BleCommandData;
import se.telmeno.pakblesvc.BleCommandType;

/** What BleCommander sends, and when. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BleTestApplication.class)
public class BleCommanderTest {
    private BleHost host;

    @Before
    public void setUp() {
        host = new BleHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void passiveEntryAndStartGoToTheCarEachWithItsOwnSettings() {
        host.connect();
        host.prefs.setPassiveEntryEnabled(true);
        host.prefs.setPassiveStartEnabled(false);
        host.prefs.sharedPrefs.edit()
                .putInt(host.prefs.vinKey("PASSIVE_ENTRY_MIN_ECU_RSSI_DB_PREF_NAME"), -65)
                .putInt(host.prefs.vinKey("PASSIVE_ENTRY_MIN_PHONE_RSSI_DB_PREF_NAME"), -68)
                .putInt(host.prefs.vinKey("PASSIVE_START_MIN_ECU_RSSI_DB_PREF_NAME"), -50)
                .apply();

        host.commander.sendPassiveConfigs();
        host.advance(200);

        // The slot order follows the prefs set above: enabled flag, ECU threshold, phone
        // threshold. Entry was enabled with -65 and -68, so it reads 1, -65, -68.
        assertArrayEquals(new int[]{1, -65, -68}, host.car.passiveEntry);
        // Start was disabled and only its ECU threshold of -50 was stored, so it reads 0, then
        // -50, then 0 in the phone slot.
        assertArrayEquals(new int[]{0, -50, 0}, host.car.passiveStart);
    }

    @Test
    public void stopServiceLeavesAStoppedServiceStopped() {
        host.commander.stopService();

        // Stopping a service that was never started must not start one on the way.
        assertNull(shadowOf(host.app).getNextStartedService());
    }

    /** Activate-booking commands that equals holds the same, whatever their ids, are one in a set. */
    @Test
    public void activateBookingCommandsWithTheSameKeysAreOneInASet() {
        Set<BleCommand> commands = new HashSet<>();
        for (int id = 1; id <= 2; id++) {
            // The two commands differ only in id (1 and 2), so a set size of 1 shows that equals
            // and hashCode leave the id out.
            commands.add(new BleCommand(BleCommandType.cmd_activate_booking, id,
                    new BleCommandData.ActivateBooking("car", "bdak", "delegate", "actor", "root")));
        }
        assertEquals(1, commands.size());
    }
}
