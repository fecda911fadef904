/*
 * Wraps one SharedPreferences store with typed accessors for per-car and per-user settings,
 * building a short-lived BooleanPref or StringPref for each read or write. Per-car keys join a
 * base name and a VIN, and the passive-access keys take that VIN from the stored current-car
 * entry. Changing the current VIN therefore switches which passive values are seen. Passive entry
 * and start changes are also reported to the analytics tracker as user properties.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.auth.AnalyticsTracker;
import app.auth.PakCertificates;
import app.auth.AppSetting;

import com.telmeno.evreza.data.db.car.Car;

import se.telmeno.pakblesvc.BleEventData;
import timber.log.Timber;

public final class CarPrefs {
    public final SharedPreferences sharedPrefs;
    public final AnalyticsTracker firebaseHelper;

    /**
     * Reports the passive flags and calibration for whichever VIN is current at construction. With
     * no VIN stored, the bare base keys are read and each flag defaults to false.
     */
    public CarPrefs(SharedPreferences sharedPrefs, AnalyticsTracker firebaseHelper) {
        this.sharedPrefs = sharedPrefs;
        this.firebaseHelper = firebaseHelper;
        Timber.d("Init");
        firebaseHelper.setUserProperty(AppSetting.passive_entry_enabled, String.valueOf(passiveEntryPref().getValue().booleanValue()));
        firebaseHelper.setUserProperty(AppSetting.passive_start_enabled, String.valueOf(passiveStartPref().getValue().booleanValue()));
        firebaseHelper.setUserProperty(AppSetting.passive_start_calibrated, String.valueOf(isPassiveStartCalibrated()));
    }

    // Per-car key: the base key followed by the current VIN.
    public final String vinKey(String key) {
        // For example, with current VIN V1, vinKey("PASSIVE_START_PREFS_NAME") gives
        // PASSIVE_START_PREFS_NAMEV1; the empty default VIN leaves the base key unchanged.
        return new StringBuilder(key).append(getCurrentVin()).toString();
    }

    public final String getCurrentVin() {
        return currentVinPref().getValue();
    }

    public final String getCurrentKeyId() {
        String vin = getCurrentVin();
        if (vin != null) {
            return getKeyId(vin);
        }
        return null;
    }

    /**
     * True only when a current VIN exists, its ticket certificate yields a key id, that id passes
     * Car's validity check, and a non-empty ticket key PEM is stored for the VIN.
     */
    public final boolean hasValidTicket() {
        String vin = getCurrentVin();
        if (vin != null) {
            String keyId = getKeyId(vin);
            if (keyId == null) {
                return false;
            }
            String key = ticketKeyPemPref(vin).getValue();
            return Car.Companion.isTicketValid(keyId) && !(key == null || key.length() == 0);
        }
        return false;
    }

    public final boolean hasPassiveAccess() {
        return passiveStartPref().getValue() || passiveEntryPref().getValue();
    }

    public final String getBleAccessKey(String vin) {
        return bleAccessKeyPref(vin).getValue();
    }

    public final StringPref bleAccessKeyPref(String vin) {
        // The VIN comes first here, unlike in vinKey, so this key cannot be rebuilt with vinKey.
        return new StringPref(vin + "BLE_ACCESS_KEY_PREF_NAME", "", sharedPrefs);
    }

    public final String getAuthState() {
        return new StringPref("AUTH_STATE_PREFS_NAME", "", sharedPrefs).getValue();
    }

    public final void setAuthState(String authState) {
        new StringPref("AUTH_STATE_PREFS_NAME", "", sharedPrefs).setValue(authState);
    }

    public final void clearCurrentVin() {
        // Stores the empty string rather than removing the key, so getCurrentVin reads the same
        // value as when nothing was ever set.
        currentVinPref().setValue("");
    }

    public final void setPassiveEntryEnabled(boolean enabled) {
        // The tracker is updated before the write. store uses apply, so the value is visible in
        // memory at once while the disk write happens later.
        firebaseHelper.setUserProperty(AppSetting.passive_entry_enabled, String.valueOf(enabled));
        passiveEntryPref().store(enabled);
    }

    public final void setPassiveStartEnabled(boolean enabled) {
        firebaseHelper.setUserProperty(AppSetting.passive_start_enabled, String.valueOf(enabled));
        passiveStartPref().store(enabled);
    }

    public final boolean isPassiveStartCalibrated() {
        String key = vinKey("PASSIVE_START_CALIBRATION_PREFS_NAME");
        return new BooleanPref(key, false, sharedPrefs).getValue();
    }

    /**
     * Applies a car-reported passive configuration in a fixed order: entry flag, entry ECU and
     * phone RSSI thresholds, start flag, then start thresholds. Every key is built by vinKey, so
     * the values land under the currently selected car.
     */
    public final void applyPassiveConfig(BleEventData.PassiveMethodsConfigured configData, String vin) {
        setPassiveEntryEnabled(configData.getPassiveEntryEnabled());

        String entryEcuKey = vinKey("PASSIVE_ENTRY_MIN_ECU_RSSI_DB_PREF_NAME");
        Number entryEcuRssi = configData.getPassiveEntryMinEcuRssiDb();
        SharedPreferences.Editor entryEcuEditor = sharedPrefs.edit();
        // Thresholds keep their numeric type: an Integer goes through putInt and a Float through
        // putFloat, so readers must use the matching getter. Any other Number writes nothing,
        // though apply still runs; the three blocks below follow the same rule.
        if (entryEcuRssi instanceof Integer) {
            entryEcuEditor.putInt(entryEcuKey, entryEcuRssi.intValue());
        } else if (entryEcuRssi instanceof Float) {
            entryEcuEditor.putFloat(entryEcuKey, entryEcuRssi.floatValue());
        }
        entryEcuEditor.apply();

        String entryPhoneKey = vinKey("PASSIVE_ENTRY_MIN_PHONE_RSSI_DB_PREF_NAME");
        Number entryPhoneRssi = configData.getPassiveEntryMinPhoneRssiDb();
        SharedPreferences.Editor entryPhoneEditor = sharedPrefs.edit();
        if (entryPhoneRssi instanceof Integer) {
            entryPhoneEditor.putInt(entryPhoneKey, entryPhoneRssi.intValue());
        } else if (entryPhoneRssi instanceof Float) {
            entryPhoneEditor.putFloat(entryPhoneKey, entryPhoneRssi.floatValue());
        }
        entryPhoneEditor.apply();

        setPassiveStartEnabled(configData.getPassiveStartEnabled());

        String startEcuKey = vinKey("PASSIVE_START_MIN_ECU_RSSI_DB_PREF_NAME");
        Number startEcuRssi = configData.getPassiveStartMinEcuRssiDb();
        SharedPreferences.Editor startEcuEditor = sharedPrefs.edit();
        if (startEcuRssi instanceof Integer) {
            startEcuEditor.putInt(startEcuKey, startEcuRssi.intValue());
        } else if (startEcuRssi instanceof Float) {
            startEcuEditor.putFloat(startEcuKey, startEcuRssi.floatValue());
        }
        startEcuEditor.apply();

        String startPhoneKey = vinKey("PASSIVE_START_MIN_PHONE_RSSI_DB_PREF_NAME");
        Number startPhoneRssi = configData.getPassiveStartMinPhoneRssiDb();
        SharedPreferences.Editor startPhoneEditor = sharedPrefs.edit();
        if (startPhoneRssi instanceof Integer) {
            startPhoneEditor.putInt(startPhoneKey, startPhoneRssi.intValue());
        } else if (startPhoneRssi instanceof Float) {
            startPhoneEditor.putFloat(startPhoneKey, startPhoneRssi.floatValue());
        }
        startPhoneEditor.apply();
    }

    public final BooleanPref passiveEntryPref() {
        return new BooleanPref(vinKey("PASSIVE_ENTRY_PREFS_NAME"), false, sharedPrefs);
    }

    public final BooleanPref passiveStartPref() {
        return new BooleanPref(vinKey("PASSIVE_START_PREFS_NAME"), false, sharedPrefs);
    }

    public final StringPref ticketKeyPemPref(String vin) {
        return new StringPref(vin + "TICKET_KEY_PEM_PREF_NAME", "", sharedPrefs);
    }

    public final StringPref bleFirmwarePref(String vin) {
        // Firmware versions default to a dash when none is recorded and put the VIN after the base
        // name.
        return new StringPref("BLE_FW_VERSION_PREF_NAME" + vin, "-", sharedPrefs);
    }

    public final StringPref mcuFirmwarePref(String vin) {
        return new StringPref("MCU_FW_VERSION_PREF_NAME" + vin, "-", sharedPrefs);
    }

    public final StringPref currentVinPref() {
        return new StringPref("CURRENT_CAR_VIN_PREFS_NAME", "", sharedPrefs);
    }

    public final StringPref ecKeyPemPref() {
        return new StringPref("EC_KEY_PEM_PREF_NAME", "", sharedPrefs);
    }

    public final StringPref rsaKeyPemPref() {
        return new StringPref("RSA_KEY_PEM_PREF_NAME", "", sharedPrefs);
    }

    public final StringPref userIdPref() {
        return new StringPref("USER_ID_PREF_NAME", "", sharedPrefs);
    }

    public final StringPref userAudiencePref() {
        return new StringPref("USER_AUDIENCE_PREFS_NAME", "", sharedPrefs);
    }

    public final String getKeyId(String vin) {
        // The key id is the PEM of the ticket certificate found under the VIN's ticket alias, not
        // a preference value.
        return PakCertificates.getCertificatePem(PakCertificates.ticketCertAlias(vin));
    }
}
