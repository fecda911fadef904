package app.auth;

import android.app.Application;
import android.os.Bundle;

import app.logging.Logger;
import app.prefs.CarPrefs;

import com.telmeno.evreza.ble.BleService;

import se.telmeno.pakblesvc.BleCommand;
import se.telmeno.pakblesvc.BleCommandData;
import se.telmeno.pakblesvc.BleCommandType;

/**
 * Builds BLE commands and hands them to BleService. It holds no state beyond its two dependencies.
 */
public final class BleCommander {
    public final Application application;
    public final CarPrefs pakPreferences;

    /**
     * Send a command to disconnect from the car.
     */
    public final void sendDisconnect() {
        Logger.broadcast.verbose("Sending command to disconnect from car.");
        sendCommand(new BleCommand(BleCommandType.cmd_deactivate_booking, -1,
            new BleCommandData.DeactivateBooking("dummyUuid", "")));
    }

    /**
     * Every command goes to the service as JSON under BLE_JSON_COMMAND in a fresh start request;
     * nothing is queued here.
     */
    public final void sendCommand(BleCommand cmd) {
        String json = cmd.toJson();
        Object[] args1 = new Object[]{json};
        Logger.broadcast.verbose("Sending command %s", args1);
        Bundle args = new Bundle();

        args.putString("BLE_JSON_COMMAND", json);
        BleService.Companion.startServiceCompat(application, args);
    }

    /**
     * Send global passive configs to the MCU.
     *
     * This is the enable flag + min RSSI values for ECU and phone.
     */
    public final void sendPassiveConfigs() {
        BleCommandType type = BleCommandType.cmd_configure_passive_start_db;
        // Start and entry each send their own enable flag. A missing RSSI pref reads as 0, and
        // prefs are read again on every call.
        boolean startEnabled = pakPreferences.passiveStartPref().getValue();
        String startEcuKey = pakPreferences.vinKey("PASSIVE_START_MIN_ECU_RSSI_DB_PREF_NAME");
        int startMinEcuRssi = pakPreferences.sharedPrefs.getInt(startEcuKey, 0);
        String startPhoneKey = pakPreferences.vinKey("PASSIVE_START_MIN_PHONE_RSSI_DB_PREF_NAME");
        int startMinPhoneRssi = pakPreferences.sharedPrefs.getInt(startPhoneKey, 0);
        BleCommandData.PassiveStart data = new BleCommandData.PassiveStart(startEnabled,
            startMinEcuRssi,
            startMinPhoneRssi);
        BleCommand cmd = new BleCommand(type, -1, data);
        // The start config is sent before the entry config, as two separate service requests.
        sendCommand(cmd);
        BleCommandType entryType = BleCommandType.cmd_configure_passive_entry_db;
        boolean entryEnabled = pakPreferences.passiveEntryPref().getValue();
        String entryEcuKey = pakPreferences.vinKey("PASSIVE_ENTRY_MIN_ECU_RSSI_DB_PREF_NAME");
        int entryMinEcuRssi = pakPreferences.sharedPrefs.getInt(entryEcuKey, 0);
        String entryPhoneKey = pakPreferences.vinKey("PASSIVE_ENTRY_MIN_PHONE_RSSI_DB_PREF_NAME");
        int entryMinPhoneRssi = pakPreferences.sharedPrefs.getInt(entryPhoneKey, 0);
        BleCommandData.PassiveEntry entryData = new BleCommandData.PassiveEntry(entryEnabled,
            entryMinEcuRssi,
            entryMinPhoneRssi);
        sendCommand(new BleCommand(entryType, -1, entryData));
    }

    /**
     * Notify the MCU whether the phone is moving.
     *
     * @param phoneIsMoving If the phone is considered to be moving
     */
    public final void setPhoneMoving(boolean phoneIsMoving) {
        sendCommand(new BleCommand(BleCommandType.cmd_set_phone_moving, -1, (BleCommandData)
            new BleCommandData.PhoneIsMoving(phoneIsMoving)));
    }

    /**
     * Tell the MCU to start firmware upgrade.
     *
     * @param type Type of firmware
     */
    public final void startFwUpgrade(UpgradeType type, boolean bookingProtected) {
        // type.name() is sent as the firmware type, so UpgradeType constant names are part of the
        // command.
        sendCommand(new BleCommand(BleCommandType.cmd_start_fw_upgrade, -1, (BleCommandData)
            new BleCommandData.StartFwUpgrade("dummyUuid", type.name(), bookingProtected)));
    }

    /**
     * Stop the ble service.
     *
     * If the service is not running we don't need to do anything.
     */
    public final void stopService() {
        // Stopping also goes through startServiceCompat, so this check keeps a stopped service
        // from being started just to receive the stop flag.
        boolean isRunning = BleService.Companion.isServiceRunning(application);

        if (isRunning) {
            Logger.broadcast.verbose("Sending command to stop ble service");
            Bundle args = new Bundle();

            args.putBoolean("BLE_STOP_SERVICE", true);
            BleService.Companion.startServiceCompat(application, args);
        }
    }

    public BleCommander(Application application, CarPrefs pakPreferences) {
        this.application = application;
        this.pakPreferences = pakPreferences;
    }
}
