/*
 * Bridges a native library and the Android BLE layer: native code calls the jni* methods, which
 * forward to one BleScanningListener, while BLE events and commands go the other way through the
 * on* and command methods into native N* calls. Those Java-to-native calls are wrapped in
 * synchronized(syncObject), and work that native code posts through jniRunOnBleThread runs under
 * the same lock, so they do not overlap. JSON responses that arrive before a listener is set are
 * queued and flushed by setListener. The static initializer loads the library and builds the
 * single instance.
 */
package se.telmeno.pakblesvc;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;

import timber.log.Timber;

public class CppBridge {
    /**
     * Lock taken around the Java-to-native calls here and around posted native runnables.
     */
    public static final Object syncObject;
    private static final CppBridge mInst;
    private BleScanningListener listener;
    /**
     * Last service id given to connectToNode or onNodeConnect; onNodeReConnect and onNodeSubscribe
     * reuse it and do nothing while it is null or empty.
     */
    private String matchingServiceId;
    /**
     * JSON responses received while no listener was set; null when nothing is pending, created
     * lazily and reset to null once setListener has delivered them.
     */
    private AbstractList<String> unHandledResponses;

    public interface BleScanningListener {
        boolean canCommunicate();

        void doConnect(boolean connect);

        void doSubscribe(String uuid);

        void failedPassiveStart();

        void jniJsonResponse(String json);

        void onCalibrationComplete(CalibrationComplete calibrationComplete);

        void readRssi();

        void runOnBleThread(Runnable runnable);

        void runOnBleThread(Runnable runnable, int interval);

        void startScanning(String service, String charTlsCmd, String charTlsNot, String charTlsInd, String charBdakRdwr, String charBdakStat, Boolean useReliableBleTx, int minRssi);

        void stopScanning();

        void updateCarStatus(CarStatus carStatus);

        void waitingForMovement(boolean isMove);

        void writeBdak(byte[] bdak);

        int writePkt(byte[] data);
    }

    /**
     * Hands a native object pointer back to NExecuteRunnable when run; the bridge is held weakly.
     */
    public static class MyJniRunner implements Runnable {
        private final WeakReference<CppBridge> mWeakBridge;
        private final Object mObjectPointer;

        public MyJniRunner(Object objectPointer, CppBridge bridge) {
            mWeakBridge = new WeakReference<>(bridge);
            mObjectPointer = objectPointer;
        }

        public void run() {
            try {
                // If the bridge has been collected, get() returns null and the resulting
                // NullPointerException is caught and logged below.
                mWeakBridge.get().NExecuteRunnable(mObjectPointer);
                finalize();
            } catch (Exception e) {
                Timber.e(e, "Crash on NExecuteRunnable!");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the wrapped runnable while holding syncObject, the same lock used around direct native
     * calls; a null runnable is skipped.
     */
    public static class MyRunnable implements Runnable {
        private final Runnable mRunnable;

        public MyRunnable(Runnable runnable) {
            mRunnable = runnable;
        }

        public void run() {
            if (mRunnable != null) {
                synchronized (CppBridge.syncObject) {
                    mRunnable.run();
                }
            }
        }
    }

    public static native String NExtractTicketFromPkiResponse(String response);

    public static native double NGetVersion();

    private native void NCancelAll();

    public native void NExecuteRunnable(Object objectPointer);

    public native void NInstallCalibrationComplete();

    public native void NInstallCarStatusFunction();

    public native void NInstallWaitingForMovementFunction();

    private native void NJSONCommand(String jsonCommand);

    private native void NOutgoingTxDataEventNotify(boolean done);
    private native void NIncomingRxDataEventNotify(boolean flag, byte[] data);

    private native void NBDAKChallenge(byte[] data);

    private native void NInit();

    private native void NConnectNotify(String matchingServiceId, boolean connected, int payloadSize);

    private native void NOnLocalRssiNotify(int rssi);

    private native void NStartBleConnection(String matchingServiceId, String macAddress, String timeStamp);

    private native void NSubscribeNotify(String matchingServiceId);

    public native int[] NGetBundleMcuFwVersion();

    public native int[] NGetBundleBleFwVersion();

    static {
        // Must run before any native method is used; PkiHandler loads the same library, and a
        // repeated System.loadLibrary of an already loaded library is ignored.
        System.loadLibrary("cpp-bridge-digital-key");
        syncObject = new Object();
        mInst = new CppBridge();
    }

    private CppBridge() {
    }

    /**
     * Logs the version reported by native code, then initializes the native side through the
     * singleton.
     */
    public static void initNativeLib() {
        Timber.d("Native Version == %s", NGetVersion());
        inst().NInit();
    }

    /**
     * Always returns the instance built in the static initializer; nothing is created here despite
     * the log text.
     */
    public static CppBridge inst() {
        Timber.d("Creating CppBridge");
        return mInst;
    }

    /**
     * True once the class is initialized, because mInst is assigned in the static block.
     */
    public static boolean isCreated() {
        return mInst != null;
    }

    /**
     * Called by native code to schedule work on the BLE thread: the pointer is wrapped in
     * MyJniRunner, then in MyRunnable so it runs under syncObject. An interval of zero or less
     * posts without delay, otherwise the interval overload is used. The inner runner is returned
     * even when no listener is set and nothing was posted.
     */
    public Object jniRunOnBleThread(Object objectPointer, int interval) {
        Runnable runner = new MyJniRunner(objectPointer, this);
        Runnable mrunner = new MyRunnable(runner);
        // Copied to a local so a concurrent setListener(null) cannot clear it between the null
        // check and the call.
        BleScanningListener tmpListener = this.listener;
        if (tmpListener != null) {
            if (interval <= 0) {
                tmpListener.runOnBleThread(mrunner);
            } else {
                tmpListener.runOnBleThread(mrunner, interval);
            }
        }
        return runner;
    }

    /**
     * Synchronized on this like jniJsonResponse, so queueing and flushing never interleave. A
     * non-null listener receives queued responses in arrival order; setting null only clears the
     * listener, and later responses are queued again.
     */
    public synchronized void setListener(BleScanningListener bleScanningListener) {
        Timber.d(bleScanningListener != null ? "setting listener" : "Unsetting listener");
        this.listener = bleScanningListener;
        if (bleScanningListener != null) {
            AbstractList pendingResponses = this.unHandledResponses;
            if (pendingResponses != null && !pendingResponses.isEmpty()) {
                Timber.d("Sending unhandled messages");
                Iterator it = this.unHandledResponses.iterator();
                while (it.hasNext()) {
                    bleScanningListener.jniJsonResponse((String) it.next());
                }
                // Cleared so the same responses are not delivered to the next listener.
                this.unHandledResponses = null;
            }
        }
    }

    private void saveUntilGotListener(String response) {
        if (this.unHandledResponses == null) {
            this.unHandledResponses = new ArrayList<>();
        }
        this.unHandledResponses.add(response);
    }

    /**
     * Forwards to the listener when one is set; otherwise the response is kept for setListener.
     */
    public synchronized void jniJsonResponse(String json) {
        Timber.d("jniJsonResponse: %s", json);
        if (this.listener != null) {
            Timber.d("jniJsonResponse sent");
            this.listener.jniJsonResponse(json);
            return;
        }
        saveUntilGotListener(json);
    }

    public void jniTryMicrophone(boolean on) {
        Timber.d(String.format("jniTryMicrophone(%s);", Boolean.valueOf(on)));
    }

    /**
     * Native callback that packs the vehicle state into a CarStatus, logs it and forwards it;
     * unlike JSON responses, it is dropped rather than queued when no listener is set.
     */
    public void jniCarStatusUpdate(String connectionStatus, boolean centralUnlocked, boolean centralLocked, boolean trunkUnlocked, boolean fillerCapUnlocked, boolean chargeLidUnlocked, boolean tailgateUnlocked, boolean driverDoorUnlocked, boolean passengerDoorUnlocked, boolean hoodUnlocked, boolean driverDoorOpen, boolean passengerDoorOpen, boolean trunkOpen, boolean hoodOpen, boolean fillerCapOpen, boolean chargeLidOpen, boolean passiveEntryActive, boolean passiveStartActive, boolean isCalibratingPassiveEntry, boolean isCalibratingPassiveStart, int bleFwVersionMajor, int bleFwVersionMinor, int bleFwVersionBuildNr, int mcuFwVersionMajor, int mcuFwVersionMinor, int mcuFwVersionBuildNr, int cemMajor, int cemMinor) {
        // The first value is the connection status name (idle, scanning, connecting, connected).
        CarStatus carStatus = new CarStatus(connectionStatus, centralUnlocked, centralLocked, trunkUnlocked, fillerCapUnlocked, chargeLidUnlocked, tailgateUnlocked, driverDoorUnlocked, passengerDoorUnlocked, hoodUnlocked, driverDoorOpen, passengerDoorOpen, trunkOpen, hoodOpen, fillerCapOpen, chargeLidOpen, passiveEntryActive, passiveStartActive, isCalibratingPassiveEntry, isCalibratingPassiveStart, bleFwVersionMajor, bleFwVersionMinor, bleFwVersionBuildNr, mcuFwVersionMajor, mcuFwVersionMinor, mcuFwVersionBuildNr, cemMajor, cemMinor);
        Timber.d(carStatus.toString());
        if (this.listener != null) {
            this.listener.updateCarStatus(carStatus);
        }
    }

    public void jniCalibrationComplete(boolean success, boolean perfect) {
        // Only passive start is calibrated (cmd_autoconfig_passive_start), so isEntry is false.
        CalibrationComplete calibrationComplete = new CalibrationComplete(false, success);
        Timber.d(calibrationComplete.toString());
        // Dropped when no listener is set; the perfect flag is not passed on.
        if (this.listener != null) {
            this.listener.onCalibrationComplete(calibrationComplete);
        }
    }

    /**
     * Stores the service id for later reconnect and subscribe calls before asking native code to
     * start the connection.
     */
    public void connectToNode(String matchingServiceId, String serviceName, String macAddress, String timeStamp) {
        Timber.d("connectToNode");
        this.matchingServiceId = matchingServiceId;
        synchronized (syncObject) {
            NStartBleConnection(matchingServiceId, macAddress, timeStamp);
        }
    }

    /**
     * The address is only logged; the listener receives just the connect flag.
     */
    public void jniTryConnect(String addr, boolean connect) {
        Timber.d("PAKP:jniTryConnect(uuid:" + addr + ", " + connect + ")");
        if (this.listener != null) {
            this.listener.doConnect(connect);
        }
    }

    /**
     * The address is only logged; the listener receives just the characteristic uuid.
     */
    public void jniTrySubscribe(String addr, String uuid) {
        Timber.d("PAKP:jniTrySubscribe(uuid:" + addr + "," + uuid + ")");
        if (this.listener != null) {
            this.listener.doSubscribe(uuid);
        }
    }

    public void jniTrace(String msg) {
        Timber.d(msg);
    }

    public void jniStopScan() {
        if (this.listener != null) {
            Timber.d("PAKP::jniStopScan");
            this.listener.stopScanning();
        }
    }

    public void jniBDAKResponse(byte[] bdak) {
        Timber.d(("PAKP:jniBDAKResponse(bdak:" + bdak.toString()) + ")");
        if (this.listener != null) {
            this.listener.writeBdak(bdak);
        }
    }

    /**
     * With no listener, native code is told communication is not possible.
     */
    public boolean jniCanCommunicate() {
        Timber.d("PAKP:jniCanCommunicate");
        if (this.listener != null) {
            return this.listener.canCommunicate();
        }
        return false;
    }

    public void onBDAKChallenge(byte[] data) {
        Timber.d("onBDAKChallenge");
        synchronized (syncObject) {
            NBDAKChallenge(data);
        }
    }

    public void jniReadLocalRssi() {
        Timber.d("jniReadLocalRssi");
        if (this.listener != null) {
            this.listener.readRssi();
        }
    }

    public void onRssiRead(int rssi) {
        Timber.d("onRssiRead");
        synchronized (syncObject) {
            NOnLocalRssiNotify(rssi);
        }
    }

    public void jniWaitingForMovement(boolean isMove) {
        Timber.d(String.format("jniWaitingForMovementNotify(%s);", Boolean.valueOf(isMove)));
        if (this.listener != null) {
            this.listener.waitingForMovement(isMove);
        }
    }

    public void jniFailedPassiveStart() {
        Timber.d("jniFailedPassiveStart");
        if (this.listener != null) {
            this.listener.failedPassiveStart();
        }
    }

    /**
     * Converts the BLE MTU to the payload size passed to native code: mtu minus 4 when mtu is at
     * least 5, else 20. Example: mtu 247 gives 243, mtu 23 gives 19, mtu 4 gives 20.
     */
    public void onNodeConnect(String matchingServiceId, boolean connected, int mtu) {
        this.matchingServiceId = matchingServiceId;
        Timber.d("onNodeConnect");
        int payloadSize;
        if (mtu >= 5) {
            payloadSize = mtu - 4;
        } else {
            payloadSize = 20;
        }
        // Only logs a warning; a connected link with mtu 20, for example, still passes payload
        // size 16.
        if (connected && mtu <= 20) {
            Timber.w("Assertion warning! (mtu <= 20)");
        }
        synchronized (syncObject) {
            NConnectNotify(matchingServiceId, connected, payloadSize);
        }
    }

    /**
     * Reuses the stored service id; does nothing if no earlier connect stored one.
     */
    public void onNodeReConnect(boolean connected, int mtu) {
        Timber.d("onNodeReConnect");
        if (!TextUtils.isEmpty(this.matchingServiceId)) {
            onNodeConnect(this.matchingServiceId, connected, mtu);
        }
    }

    public void onNodeSubscribe() {
        Timber.d("onNodeSubscribe");
        if (!TextUtils.isEmpty(this.matchingServiceId)) {
            synchronized (syncObject) {
                NSubscribeNotify(this.matchingServiceId);
            }
        }
    }

    public void onWritePktComplete(boolean done) {
        synchronized (syncObject) {
            NOutgoingTxDataEventNotify(done);
        }
    }

    /**
     * The native call takes the flag first, so the argument order is swapped here.
     */
    public void onReadComplete(byte[] data, boolean flag) {
        synchronized (syncObject) {
            NIncomingRxDataEventNotify(flag, data);
        }
    }

    /**
     * Returns the listener's result, or 0 when no listener is set.
     */
    public int jniWrite(byte[] data) {
        if (this.listener != null) {
            return this.listener.writePkt(data);
        }
        return 0;
    }

    /**
     * The primitive useReliableBleTx is boxed to Boolean for the listener; nothing happens without
     * a listener.
     */
    public void jniStartScan(String service, String charTlsCmd, String charTlsNot, String charTlsInd, String charBdakRdwr, String charBdakStat, boolean useReliableBleTx, int minRssi) {
        if (this.listener != null) {
            listener.startScanning(service, charTlsCmd, charTlsNot, charTlsInd, charBdakRdwr, charBdakStat, useReliableBleTx, minRssi);
        }
    }

    /**
     * Cancel and JSON command entry points into native code, both serialized on syncObject.
     */
    public void CancelAll() {
        synchronized (syncObject) {
            NCancelAll();
        }
    }

    public void JSONCommand(String jsonCommand) {
        synchronized (syncObject) {
            NJSONCommand(jsonCommand);
        }
    }
}
