// Stand-in for the car's BLE side (its key unit), a device: the phone's radio is Robolectric's
// Bluetooth shadows, and this car advertises to the scans they hold, takes the GATT connections
// made to it, serves its key service (stubs/native/CarNative.java's profile) and answers the
// library's messages with what a car would do.
package car;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import nativekey.CarNative;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * One car near the phone. Its state is public, so a run can set the car up (firmware, signal
 * strength, doors) before the phone finds it. The car answers on the main looper, as a remote
 * device answers later than the call that reached it.
 */
public final class CarDevice {
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Weakest signal, at the phone, with which a passive start calibration succeeds. */
    public static final int CALIBRATION_MIN_RSSI = -75;
    /** From this signal on the calibration is perfect. */
    public static final int CALIBRATION_PERFECT_RSSI = -55;
    /** Time per quarter of a firmware upgrade. */
    public static final long FW_STEP_MS = 500;

    public final String vin;
    public final String name;
    public final BluetoothDevice device;

    /** Signal strength of the car at the phone. */
    public int rssi = -60;
    public boolean connectable = true;
    public boolean locked = true;
    public boolean trunkUnlocked;
    public boolean trunkOpen;
    public boolean driverDoorOpen;
    public boolean passengerDoorOpen;
    public boolean passiveStartActive;
    public boolean calibratingPassiveStart;
    public int[] bleFw = {2, 0, 3};
    public int[] mcuFw = {1, 5, 0};
    public int[] cem = {1, 2};
    /** Passive entry and start settings: enabled, min ECU RSSI, min phone RSSI. */
    public final int[] passiveEntry = {0, -70, -70};
    public final int[] passiveStart = {0, -70, -70};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private BluetoothGatt gatt;
    private ShadowBluetoothGatt shadowGatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic command;
    private BluetoothGattCharacteristic notify;
    private BluetoothGattCharacteristic bdak;
    private byte[] challenge;
    private boolean connected;
    private boolean authenticated;
    private boolean notifying;
    private int mtu = 23;
    private final ByteArrayOutputStream rx = new ByteArrayOutputStream();

    public CarDevice(Context context, String vin, String address) {
        this.context = context;
        this.vin = vin;
        this.name = "CAR-" + vin.substring(Math.max(0, vin.length() - 4));
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);
    }

    // ---- advertising ----

    /** One advertisement: the scans that match it get it (by callback or by their PendingIntent). */
    public void advertise() {
        // A real car repeats its advertisement on its own. This one advertises only when
        // advertise() is called, once per call, so a scan sees the car only as often as the run
        // calls this method.
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
        ScanResult result = scanResult();
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowScanner.getActiveScans())) {
            if (!scan.scanFilters().isEmpty() && scan.scanFilters().stream().noneMatch(f -> f.matches(result))) {
                continue;
            }
            if (scan.scanCallback() != null) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
            if (scan.pendingIntent() != null) {
                ArrayList<ScanResult> results = new ArrayList<>();
                results.add(result);
                Intent fillIn = new Intent()
                        .putExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results);
                try {
                    scan.pendingIntent().send(context, 0, fillIn);
                } catch (PendingIntent.CanceledException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private ScanResult scanResult() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        UUID service = UUID.fromString(CarNative.SERVICE);
        ByteBuffer ad = ByteBuffer.allocate(3 + 18 + 2 + nameBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        ad.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        ad.put((byte) 17).put((byte) 0x07).putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        ad.put((byte) (nameBytes.length + 1)).put((byte) 0x09).put(nameBytes);
        ScanRecord record = ScanRecord.parseFromBytes(ad.array());
        int eventType = ScanResult.DATA_COMPLETE | (connectable ? 0x01 : 0) | 0x10;
        return new ScanResult(device, eventType, BluetoothDevice.PHY_LE_1M, ScanResult.PHY_UNUSED, ScanResult.SID_NOT_PRESENT,
                ScanResult.TX_POWER_NOT_PRESENT, rssi, ScanResult.PERIODIC_INTERVAL_NOT_PRESENT, record,
                SystemClock.elapsedRealtimeNanos());
    }

    // ---- the link ----

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        shadowGatt = Shadow.extract(newGatt);
        phone = shadowGatt.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(CarNative.SERVICE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        command = new BluetoothGattCharacteristic(UUID.fromString(CarNative.CHAR_TLS_CMD),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = withCccd(new BluetoothGattCharacteristic(UUID.fromString(CarNative.CHAR_TLS_NOT),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        BluetoothGattCharacteristic indicate = withCccd(new BluetoothGattCharacteristic(
                UUID.fromString(CarNative.CHAR_TLS_IND), BluetoothGattCharacteristic.PROPERTY_INDICATE, 0));
        bdak = new BluetoothGattCharacteristic(UUID.fromString(CarNative.CHAR_BDAK_RDWR),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic bdakStatus = withCccd(new BluetoothGattCharacteristic(
                UUID.fromString(CarNative.CHAR_BDAK_STAT),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ));
        challenge = new byte[16];
        random.nextBytes(challenge);
        bdak.setValue(challenge.clone());
        for (BluetoothGattCharacteristic c : Arrays.asList(command, notify, indicate, bdak, bdakStatus)) {
            service.addCharacteristic(c);
        }
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        shadowGatt.allowCharacteristicNotification(indicate);
        // The link's signal is set once, from rssi when the phone connects. A later change to rssi
        // reaches new advertisements and new connections but not this link, unlike a real radio
        // link, whose reading changes as the car moves.
        shadowGatt.setRssi(rssi);
        shadowGatt.setGattCallback(new CarSide());
        authenticated = false;
        notifying = false;
        rx.reset();
        if (connectable) {
            handler.post(() -> shadowGatt.notifyConnection(device.getAddress()));
        }
    }

    private static BluetoothGattCharacteristic withCccd(BluetoothGattCharacteristic characteristic) {
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /** The car drives off: the link drops. */
    public void leave() {
        if (connected) {
            handler.post(() -> shadowGatt.notifyDisconnection(device.getAddress()));
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    /** The phone's GATT callback, with the car watching what reaches it. */
    private final class CarSide extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = newState == BluetoothGatt.STATE_CONNECTED;
            if (!connected) {
                authenticated = false;
                notifying = false;
            }
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            mtu = newMtu;
            phone.onMtuChanged(g, newMtu, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            phone.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() != null ? c.getValue().clone() : new byte[0];
            phone.onCharacteristicWrite(g, c, status);
            handler.post(() -> received(c, value));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (d.getCharacteristic() == notify && CCCD.equals(d.getUuid())) {
                notifying = d.getValue() != null && d.getValue().length > 0 && d.getValue()[0] != 0;
            }
            phone.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            phone.onDescriptorRead(g, d, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            phone.onCharacteristicChanged(g, c);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int value, int status) {
            phone.onReadRemoteRssi(g, value, status);
        }
    }

    private void received(BluetoothGattCharacteristic c, byte[] value) {
        if (!connected) {
            return;
        }
        if (c == bdak) {
            // The library's answer to the challenge: a wrong one ends the link.
            authenticated = Arrays.equals(value, CarNative.bdakResponse(challenge));
            if (authenticated) {
                sendStatus();
            } else {
                leave();
            }
        } else if (c == command) {
            JsonObject message = CarNative.unframe(rx, value);
            if (message != null && authenticated) {
                onMessage(message);
            }
        }
    }

    // ---- what the car does ----

    private void onMessage(JsonObject message) {
        String cmd = message.get("cmd").getAsString();
        JsonObject data = message.has("cmdData") ? message.getAsJsonObject("cmdData") : new JsonObject();
        switch (cmd) {
            case "cmd_lock_unlock":
                // The app sends lockStatus true to unlock and false to lock.
                locked = !data.get("lockStatus").getAsBoolean();
                sendStatus();
                break;
            case "cmd_trunk_lock_unlock":
                trunkUnlocked = data.get("lockStatus").getAsBoolean();
                sendStatus();
                break;
            case "cmd_trunk_close_open":
                trunkOpen = !data.get("closeStatus").getAsBoolean();
                sendStatus();
                break;
            case "cmd_passive_start_start_timer":
                int seconds = data.get("startTimer").getAsInt();
                passiveStartActive = seconds > 0;
                sendStatus();
                if (seconds > 0) {
                    handler.postDelayed(() -> {
                        passiveStartActive = false;
                        sendStatus();
                    }, seconds * 1000L);
                }
                break;
            case "cmd_configure_passive_entry_db":
                configure(passiveEntry, data);
                break;
            case "cmd_configure_passive_start_db":
                configure(passiveStart, data);
                break;
            case "cmd_autoconfig_passive_start":
                calibratingPassiveStart = true;
                sendStatus();
                JsonObject request = new JsonObject();
                request.addProperty("request", "rssi");
                send(request);
                break;
            case "rssi":
                calibrate(message.get("rssi").getAsInt());
                break;
            case "cmd_start_fw_upgrade":
                upgrade(data);
                break;
            default:
                JsonObject text = new JsonObject();
                text.addProperty("str", cmd + " done");
                sendEvent("rsp_log_notification", text);
        }
    }

    private void configure(int[] setting, JsonObject data) {
        setting[0] = data.get("featureEnabled").getAsBoolean() ? 1 : 0;
        setting[1] = data.get("minEcuRssiDb").getAsInt();
        setting[2] = data.get("minPhoneRssiDb").getAsInt();
        JsonObject configured = new JsonObject();
        configured.addProperty("passiveEntryEnabled", passiveEntry[0] == 1);
        configured.addProperty("passiveEntryMinEcuRssiDb", passiveEntry[1]);
        configured.addProperty("passiveEntryMinPhoneRssiDb", passiveEntry[2]);
        configured.addProperty("passiveStartEnabled", passiveStart[0] == 1);
        configured.addProperty("passiveStartMinEcuRssiDb", passiveStart[1]);
        configured.addProperty("passiveStartMinPhoneRssiDb", passiveStart[2]);
        sendEvent("rsp_passive_configured", configured);
        sendStatus();
    }

    /** Passive start calibration from the signal the phone measured: the phone's threshold follows it. */
    private void calibrate(int measured) {
        boolean success = measured >= CALIBRATION_MIN_RSSI;
        if (success) {
            passiveStart[2] = measured - 10;
        }
        calibratingPassiveStart = false;
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("perfect", measured >= CALIBRATION_PERFECT_RSSI);
        JsonObject message = new JsonObject();
        message.add("calibration", result);
        send(message);
        sendStatus();
    }

    /** Programs the library's images that are newer than what the car runs, in four steps. */
    private void upgrade(JsonObject data) {
        String type = data.get("type").getAsString();
        JsonObject image = data.getAsJsonObject("image");
        int[] newMcu = ints(image.getAsJsonArray("mcu"));
        int[] newBle = ints(image.getAsJsonArray("ble"));
        boolean mcu = type.equals("mcu") || (type.equals("automatic") && newer(newMcu, mcuFw));
        boolean ble = type.equals("ble") || (type.equals("automatic") && newer(newBle, bleFw));
        for (int step = 0; step <= 4; step++) {
            int percent = step * 25;
            handler.postDelayed(() -> {
                JsonObject progress = new JsonObject();
                progress.addProperty("percent", percent);
                progress.addProperty("error", false);
                sendEvent("rsp_fw_programming_percent", progress);
                if (percent == 100) {
                    if (mcu) {
                        mcuFw = newMcu;
                    }
                    if (ble) {
                        bleFw = newBle;
                    }
                    sendStatus();
                }
            }, step * FW_STEP_MS);
        }
    }

    private static boolean newer(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return a[i] > b[i];
            }
        }
        return false;
    }

    private void sendStatus() {
        boolean[] flags = {!locked, locked, trunkUnlocked, false, false, false, !locked, !locked, false,
                driverDoorOpen, passengerDoorOpen, trunkOpen, false, false, false, passiveEntry[0] == 1,
                passiveStartActive, false, calibratingPassiveStart};
        JsonObject status = new JsonObject();
        for (int i = 0; i < flags.length; i++) {
            status.addProperty(CarNative.STATUS_FLAGS[i], flags[i]);
        }
        status.add("bleFw", CarNative.array(bleFw));
        status.add("mcuFw", CarNative.array(mcuFw));
        status.add("cem", CarNative.array(cem));
        JsonObject message = new JsonObject();
        message.add("status", status);
        send(message);
    }

    private void sendEvent(String rsp, JsonObject data) {
        JsonObject event = new JsonObject();
        event.addProperty("rsp", rsp);
        event.add("rspData", data);
        event.addProperty("carUuid", vin);
        send(event);
    }

    /** Notifies the message in frames that fit the link's MTU. */
    private void send(JsonObject message) {
        if (!connected || !notifying) {
            return;
        }
        for (byte[] frame : CarNative.frames(message.toString().getBytes(StandardCharsets.UTF_8), mtu - 3)) {
            notify.setValue(frame);
            phone.onCharacteristicChanged(gatt, notify);
        }
    }

    private static int[] ints(JsonArray array) {
        int[] values = new int[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).getAsInt();
        }
        return values;
    }
}
