// Stand-in for the native key library cpp-bridge-digital-key (CppBridge's functions) and for the
// protocol it speaks with the car: the Java side that cppbridge.c forwards to. The library tells
// the app which car to scan for, asks it to connect and subscribe, answers the car's BDAK
// challenge, sends each JSON command to the car over the link (jniWrite, one frame at a time) and
// reports what the car answers (car status, JSON events, calibration result). The car itself is a
// device: stubs/car/CarDevice.java.
package nativekey;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import se.telmeno.pakblesvc.CppBridge;

/**
 * Called only from cppbridge.c, one static method per native of se.telmeno.pakblesvc.CppBridge
 * (which holds syncObject around them). Messages between the library and the car are JSON, cut
 * into frames of one flag byte (1 = last frame) and at most the link's payload.
 */
public final class CarNative {
    /** The car profile the library is made for, handed to the app through jniStartScan. */
    public static final String SERVICE = "8d53dc1d-1db7-4cd3-868b-8a527460aa84";
    public static final String CHAR_TLS_CMD = "8d53dc1e-1db7-4cd3-868b-8a527460aa84";
    public static final String CHAR_TLS_NOT = "8d53dc1f-1db7-4cd3-868b-8a527460aa84";
    public static final String CHAR_TLS_IND = "8d53dc20-1db7-4cd3-868b-fa8f79864baf";
    public static final String CHAR_BDAK_RDWR = "8d53dc21-1db7-4cd3-868b-8a527460aa84";
    public static final String CHAR_BDAK_STAT = "8d53dc22-1db7-4cd3-868b-8a527460aa84";
    public static final boolean USE_RELIABLE_BLE_TX = true;
    public static final int MIN_RSSI = -90;

    /** The car status flags, in the order of jniCarStatusUpdate (and of CarStatus). */
    public static final String[] STATUS_FLAGS = {"centralUnlocked", "centralLocked", "trunkUnlocked",
            "fillerCapUnlocked", "chargeLidUnlocked", "tailgateUnlocked", "driverDoorUnlocked",
            "passengerDoorUnlocked", "hoodUnlocked", "driverDoorOpen", "passengerDoorOpen", "trunkOpen", "hoodOpen",
            "fillerCapOpen", "chargeLidOpen", "passiveEntryActive", "passiveStartActive",
            "isCalibratingPassiveEntry", "isCalibratingPassiveStart"};

    static final double VERSION = 4.2;
    /** The firmware images the library carries, {major, minor, build}. */
    static final int[] BUNDLE_MCU_FW = {1, 5, 0};
    static final int[] BUNDLE_BLE_FW = {2, 1, 0};

    private static boolean carStatusInstalled;
    private static boolean calibrationInstalled;
    private static boolean movementInstalled;

    private static String macAddress;
    private static int payloadSize = 20;
    private static boolean linkUp;
    private static boolean subscribed;
    private static byte[] challenge;
    private static JsonObject lastStatus;
    private static int rspId;
    private static final ArrayDeque<byte[]> txFrames = new ArrayDeque<>();
    private static boolean txBusy;
    private static final ByteArrayOutputStream rxMessage = new ByteArrayOutputStream();

    private CarNative() {
    }

    public static double getVersion() {
        return VERSION;
    }

    /** NInit: a new session, and the request to scan for the car. */
    public static void init(CppBridge bridge) {
        cancelAll(bridge);
        lastStatus = null;
        bridge.jniStartScan(SERVICE, CHAR_TLS_CMD, CHAR_TLS_NOT, CHAR_TLS_IND, CHAR_BDAK_RDWR, CHAR_BDAK_STAT,
                USE_RELIABLE_BLE_TX, MIN_RSSI);
    }

    public static void cancelAll(CppBridge bridge) {
        macAddress = null;
        challenge = null;
        dropLink();
    }

    private static void dropLink() {
        linkUp = false;
        subscribed = false;
        txFrames.clear();
        txBusy = false;
        rxMessage.reset();
    }

    /** NExecuteRunnable: the work this library handed to jniRunOnBleThread. */
    public static void executeRunnable(CppBridge bridge, Object pointer) {
        ((Runnable) pointer).run();
    }

    /** From now on the status goes to the app, first that of the scan NInit asked for: searching. */
    public static void installCarStatusFunction(CppBridge bridge) {
        carStatusInstalled = true;
        reportStatus(bridge, "scanning");
    }

    public static void installCalibrationComplete(CppBridge bridge) {
        calibrationInstalled = true;
    }

    public static void installWaitingForMovementFunction(CppBridge bridge) {
        movementInstalled = true;
    }

    public static int[] bundleMcuFwVersion() {
        return BUNDLE_MCU_FW.clone();
    }

    public static int[] bundleBleFwVersion() {
        return BUNDLE_BLE_FW.clone();
    }

    /** The ticket certificate of a ticket answer of the PKI service, as PEM. */
    public static String extractTicketFromPkiResponse(String response) {
        byte[] der = PkiNative.decodeTicketPki(response.getBytes(StandardCharsets.UTF_8));
        return "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.UTF_8))
                .encodeToString(der) + "\n-----END CERTIFICATE-----\n";
    }

    // ---- the link ----

    public static void startBleConnection(CppBridge bridge, String matchingServiceId, String mac, String timeStamp) {
        macAddress = mac;
        reportStatus(bridge, "connecting");
        bridge.jniTryConnect(mac, true);
    }

    public static void bdakChallenge(CppBridge bridge, byte[] data) {
        challenge = data.clone();
    }

    /** The link is up (subscribe to the car's notifications next) or gone. */
    public static void connectNotify(CppBridge bridge, String matchingServiceId, boolean connected, int payload) {
        if (connected) {
            payloadSize = payload;
            linkUp = true;
            bridge.jniTrySubscribe(macAddress, CHAR_TLS_NOT);
        } else if (linkUp || subscribed) {
            dropLink();
            reportStatus(bridge, "idle");
        }
    }

    /** The car's notifications are on: answer its BDAK challenge; the car then sends its status. */
    public static void subscribeNotify(CppBridge bridge, String matchingServiceId) {
        if (!linkUp) {
            return;
        }
        subscribed = true;
        bridge.jniBDAKResponse(bdakResponse(challenge));
    }

    /** What the car expects to find written to its BDAK characteristic for the challenge it gave. */
    public static byte[] bdakResponse(byte[] challenge) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update("bdak".getBytes(StandardCharsets.UTF_8));
            if (challenge != null) {
                digest.update(challenge);
            }
            return Arrays.copyOf(digest.digest(), 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- commands to the car ----

    /**
     * NJSONCommand: the app's command goes to the car (a firmware upgrade with the images this
     * library carries); deactivating the booking ends the link instead.
     */
    public static void jsonCommand(CppBridge bridge, String json) {
        JsonObject command = JsonParser.parseString(json).getAsJsonObject();
        String cmd = command.get("cmd").getAsString();
        if (!subscribed) {
            event(bridge, "rsp_log_error", "Not connected to the car: " + cmd);
            return;
        }
        if (cmd.equals("cmd_deactivate_booking")) {
            bridge.jniTryConnect(macAddress, false);
            return;
        }
        if (cmd.equals("cmd_start_fw_upgrade")) {
            JsonObject image = new JsonObject();
            image.add("mcu", array(BUNDLE_MCU_FW));
            image.add("ble", array(BUNDLE_BLE_FW));
            command.getAsJsonObject("cmdData").add("image", image);
        }
        send(bridge, command);
    }

    public static void localRssiNotify(CppBridge bridge, int rssi) {
        if (!subscribed) {
            return;
        }
        JsonObject measured = new JsonObject();
        measured.addProperty("cmd", "rssi");
        measured.addProperty("rssi", rssi);
        send(bridge, measured);
    }

    private static void send(CppBridge bridge, JsonObject message) {
        txFrames.addAll(frames(message.toString().getBytes(StandardCharsets.UTF_8), payloadSize));
        if (!txBusy) {
            sendNextFrame(bridge);
        }
    }

    private static void sendNextFrame(CppBridge bridge) {
        byte[] frame = txFrames.peek();
        if (frame == null) {
            txBusy = false;
            return;
        }
        if (bridge.jniWrite(frame) == 0) {
            txFrames.clear();
            txBusy = false;
            event(bridge, "rsp_log_error", "Unable to write to the car");
            return;
        }
        txFrames.poll();
        txBusy = true;
    }

    /** A frame is written: the next goes out on the BLE thread. */
    public static void outgoingTxDataEventNotify(CppBridge bridge, boolean done) {
        bridge.jniRunOnBleThread((Runnable) () -> sendNextFrame(bridge), 0);
    }

    // ---- what the car says ----

    public static void incomingRxDataEventNotify(CppBridge bridge, boolean flag, byte[] data) {
        JsonObject message = unframe(rxMessage, data);
        if (message == null) {
            return;
        }
        if (message.has("status")) {
            lastStatus = message.getAsJsonObject("status");
            reportStatus(bridge, "connected");
        } else if (message.has("rsp")) {
            message.addProperty("rspId", ++rspId);
            bridge.jniJsonResponse(message.toString());
        } else if (message.has("calibration")) {
            JsonObject result = message.getAsJsonObject("calibration");
            if (calibrationInstalled) {
                bridge.jniCalibrationComplete(result.get("success").getAsBoolean(), result.get("perfect").getAsBoolean());
            }
        } else if (message.has("request") && message.get("request").getAsString().equals("rssi")) {
            bridge.jniReadLocalRssi();
        } else if (message.has("waitingForMovement") && movementInstalled) {
            bridge.jniWaitingForMovement(message.get("waitingForMovement").getAsBoolean());
        }
    }

    /** The car's last status, under the given connection status. */
    private static void reportStatus(CppBridge bridge, String connectionStatus) {
        if (!carStatusInstalled) {
            return;
        }
        JsonObject s = lastStatus != null ? lastStatus : new JsonObject();
        boolean[] f = new boolean[STATUS_FLAGS.length];
        for (int i = 0; i < f.length; i++) {
            f[i] = s.has(STATUS_FLAGS[i]) && s.get(STATUS_FLAGS[i]).getAsBoolean();
        }
        int[] ble = ints(s, "bleFw", 3);
        int[] mcu = ints(s, "mcuFw", 3);
        int[] cem = ints(s, "cem", 2);
        bridge.jniCarStatusUpdate(connectionStatus, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10],
                f[11], f[12], f[13], f[14], f[15], f[16], f[17], f[18], ble[0], ble[1], ble[2], mcu[0], mcu[1], mcu[2],
                cem[0], cem[1]);
    }

    private static void event(CppBridge bridge, String rsp, String text) {
        JsonObject data = new JsonObject();
        data.addProperty("str", text);
        JsonObject event = new JsonObject();
        event.addProperty("rsp", rsp);
        event.add("rspData", data);
        event.addProperty("carUuid", "");
        event.addProperty("rspId", ++rspId);
        bridge.jniJsonResponse(event.toString());
    }

    // ---- frames ----

    /** The message cut into frames of at most size bytes, the flag byte included. */
    public static List<byte[]> frames(byte[] message, int size) {
        int chunk = Math.max(1, size - 1);
        List<byte[]> frames = new ArrayList<>();
        for (int start = 0; start < message.length || start == 0; start += chunk) {
            int end = Math.min(message.length, start + chunk);
            byte[] frame = new byte[end - start + 1];
            frame[0] = (byte) (end == message.length ? 1 : 0);
            System.arraycopy(message, start, frame, 1, end - start);
            frames.add(frame);
            if (end == message.length) {
                break;
            }
        }
        return frames;
    }

    /** Adds a frame to the message being received: the message once its last frame is in, else null. */
    public static JsonObject unframe(ByteArrayOutputStream message, byte[] frame) {
        if (frame.length == 0) {
            return null;
        }
        message.write(frame, 1, frame.length - 1);
        if ((frame[0] & 1) == 0) {
            return null;
        }
        JsonObject whole = JsonParser.parseString(message.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        message.reset();
        return whole;
    }

    public static JsonArray array(int[] values) {
        JsonArray array = new JsonArray();
        for (int v : values) {
            array.add(v);
        }
        return array;
    }

    private static int[] ints(JsonObject s, String name, int count) {
        int[] values = new int[count];
        if (s.has(name)) {
            JsonArray array = s.getAsJsonArray(name);
            for (int i = 0; i < count; i++) {
                values[i] = array.get(i).getAsInt();
            }
        }
        return values;
    }
}
