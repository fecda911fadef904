package se.telmeno.pakblesvc;

import a0.a.a;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The one bridge to the native digital key library. jni* callbacks go to the current listener and
 * are dropped, or answer a default, when none is set.
 */
public class CppBridge {
    /**
     * Held around the native calls in this class and around runnables scheduled through
     * jniRunOnBleThread, so these paths enter native code one thread at a time.
     */
    public static final Object syncObject;
    private static final CppBridge mInst;
    private BleScanningListener listener;
    private String matchingServiceId;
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

        void startScanning(String scanParam1, String scanParam2, String scanParam3, String scanParam4, String scanParam5, String scanParam6, Boolean scanFlag, int scanValue);

        void stopScanning();

        void updateCarStatus(CarStatus carStatus);

        void waitingForMovement(boolean isMove);

        void writeBdak(byte[] bdak);

        int writePkt(byte[] data);
    }

    /**
     * Holds the bridge weakly; if it has been collected, get() yields null and the resulting
     * NullPointerException is caught and logged as a crash.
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
                mWeakBridge.get().NExecuteRunnable(mObjectPointer);
                finalize();
            } catch (Exception e) {
                a.c(e, "Crash on NExecuteRunnable!");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static class MyRunnable implements Runnable {
        private final Runnable mRunnable;

        public MyRunnable(Runnable runnable) {
            mRunnable = runnable;
        }

        public void run() {
            // A null inner runnable is skipped; otherwise it runs under syncObject, the same lock
            // as direct native calls.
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

    private native void NOutgoingTxDataEventNotify(boolean addr);
    private native void NIncomingRxDataEventNotify(boolean addr, byte[] data);

    private native void NBDAKChallenge(byte[] data);

    private native void NInit();

    private native void NConnectNotify(String matchingServiceId, boolean connected, int payloadSize);

    private native void NOnLocalRssiNotify(int rssi);

    private native void NStartBleConnection(String matchingServiceId, String macAddress, String timeStamp);

    private native void NSubscribeNotify(String matchingServiceId);

    public native int[] NGetBundleMcuFwVersion();

    public native int[] NGetBundleBleFwVersion();

    static {
        // Loaded at class init, before any native method here can be called.
        System.loadLibrary("cpp-bridge-digital-key");
        syncObject = new Object();
        mInst = new CppBridge();
    }

    private CppBridge() {
    }

    public static void initNativeLib() {
        Object[] args = new Object[1];
        args[0] = Double.valueOf(NGetVersion());
        a.c.a("Native Version == %s", args);
        inst().NInit();
    }

    /**
     * Always returns the instance made at class init; the log line is written on every call.
     */
    public static CppBridge inst() {
        a.c.a("Creating CppBridge", new Object[0]);
        return mInst;
    }

    /**
     * True once the class is initialised, since mInst is set in the static block and never
     * cleared.
     */
    public static boolean isCreated() {
        return mInst != null;
    }

    /**
     * Schedules native work on the BLE thread; an interval of zero or below runs without delay.
     * The inner runner is returned even when no listener is set and nothing is scheduled.
     */
    public Object jniRunOnBleThread(Object objectPointer, int interval) {
        Runnable runner = new MyJniRunner(objectPointer, this);
        Runnable mrunner = new MyRunnable(runner);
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
     * Null only clears the listener. A non-null listener first gets every buffered response in
     * arrival order, then the buffer is dropped.
     */
    public synchronized void setListener(BleScanningListener bleScanningListener) {
        String unsetMessage = "Unsetting listener";
        a.c.a(bleScanningListener != null ? "setting listener" : unsetMessage, new Object[0]);
        this.listener = bleScanningListener;
        if (bleScanningListener != null) {
            AbstractList pendingResponses = this.unHandledResponses;
            if (pendingResponses != null && !pendingResponses.isEmpty()) {
                a.c.a("Sending unhandled messages");
                Iterator it = this.unHandledResponses.iterator();
                while (it.hasNext()) {
                    bleScanningListener.jniJsonResponse((String) it.next());
                }
                this.unHandledResponses = null;
            }
        }
    }

    /**
     * Created on first use and grows without limit until a listener is set.
     */
    private void saveUntilGotListener(String response) {
        if (this.unHandledResponses == null) {
            this.unHandledResponses = new ArrayList<>();
        }
        this.unHandledResponses.add(response);
    }

    /**
     * With no listener the response is kept for the next setListener call instead of being lost.
     */
    public synchronized void jniJsonResponse(String json) {
        a.c.a("jniJsonResponse: %s", json);
        if (this.listener != null) {
            a.c.a("jniJsonResponse sent");
            this.listener.jniJsonResponse(json);
            return;
        }
        saveUntilGotListener(json);
    }

    public void jniTryMicrophone(boolean on) {
        a.c.a(String.format("jniTryMicrophone(%s);", Boolean.valueOf(on)), new Object[0]);
    }

    public void jniCarStatusUpdate(String connectionStatus, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8, boolean flag9, boolean flag10, boolean flag11, boolean flag12, boolean flag13, boolean flag14, boolean flag15, boolean flag16, boolean flag17, boolean flag18, boolean flag19, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8) {
        // The first value is the connection status name (idle, scanning, connecting, connected).
        CarStatus carStatus = new CarStatus(connectionStatus, flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10, flag11, flag12, flag13, flag14, flag15, flag16, flag17, flag18, flag19, value1, value2, value3, value4, value5, value6, value7, value8);
        String carStatusDescription = carStatus.toString();
        a.c.a(carStatusDescription, new Object[0]);
        if (this.listener != null) {
            this.listener.updateCarStatus(carStatus);
        }
    }

    public void jniCalibrationComplete(boolean success, boolean perfect) {
        // Only passive start is calibrated (cmd_autoconfig_passive_start), so isEntry is false.
        CalibrationComplete cc = new CalibrationComplete(false, success);
        String ccDescription = cc.toString();
        a.c.a(ccDescription, new Object[0]);
        if (this.listener != null) {
            this.listener.onCalibrationComplete(cc);
        }
    }

    public void connectToNode(String matchingServiceId, String serviceName, String macAddress, String timeStamp) {
        a.c.a("connectToNode", new Object[0]);
        // Stored so onNodeReConnect and onNodeSubscribe can reuse it later.
        this.matchingServiceId = matchingServiceId;
        synchronized (syncObject) {
            NStartBleConnection(matchingServiceId, macAddress, timeStamp);
        }
    }

    public void jniTryConnect(String addr, boolean connect) {
        a.c.a("PAKP:jniTryConnect(uuid:" + addr + ", " + connect + ")", new Object[0]);
        if (this.listener != null) {
            this.listener.doConnect(connect);
        }
    }

    public void jniTrySubscribe(String addr, String uuid) {
        a.c.a("PAKP:jniTrySubscribe(uuid:" + addr + "," + uuid + ")", new Object[0]);
        if (this.listener != null) {
            this.listener.doSubscribe(uuid);
        }
    }

    public void jniTrace(String msg) {
        a.c.a(msg, new Object[0]);
    }

    public void jniStopScan() {
        if (this.listener != null) {
            a.c.a("PAKP::jniStopScan", new Object[0]);
            this.listener.stopScanning();
        }
    }

    public void jniBDAKResponse(byte[] bdak) {
        a.c.a(("PAKP:jniBDAKResponse(bdak:" + bdak.toString()) + ")", new Object[0]);
        if (this.listener != null) {
            this.listener.writeBdak(bdak);
        }
    }

    /**
     * Reports false when no listener is set.
     */
    public boolean jniCanCommunicate() {
        a.c.a("PAKP:jniCanCommunicate", new Object[0]);
        if (this.listener != null) {
            return this.listener.canCommunicate();
        }
        return false;
    }

    public void onBDAKChallenge(byte[] data) {
        a.c.a("onBDAKChallenge", new Object[0]);
        synchronized (syncObject) {
            NBDAKChallenge(data);
        }
    }

    public void jniReadLocalRssi() {
        a.c.a("jniReadLocalRssi", new Object[0]);
        if (this.listener != null) {
            this.listener.readRssi();
        }
    }

    public void onRssiRead(int rssi) {
        a.c.a("onRssiRead", new Object[0]);
        synchronized (syncObject) {
            NOnLocalRssiNotify(rssi);
        }
    }

    public void jniWaitingForMovement(boolean isMove) {
        a.c.a(String.format("jniWaitingForMovementNotify(%s);", Boolean.valueOf(isMove)), new Object[0]);
        if (this.listener != null) {
            this.listener.waitingForMovement(isMove);
        }
    }

    public void jniFailedPassiveStart() {
        a.c.a("jniFailedPassiveStart", new Object[0]);
        if (this.listener != null) {
            this.listener.failedPassiveStart();
        }
    }

    public void onNodeConnect(String matchingServiceId, boolean c, int mtu) {
        this.matchingServiceId = matchingServiceId;
        a.c.a("onNodeConnect", new Object[0]);
        int payloadSize;
        // Payload is mtu minus 4, e.g. mtu 185 gives 181; an mtu below 5 falls back to 20.
        if (mtu >= 5) {
            payloadSize = mtu - 4;
        } else {
            payloadSize = 20;
        }
        // Only warns; a connection with mtu 20 or less is still reported to native code.
        if (c && mtu <= 20) {
            a.f("Assertion warning! (mtu <= 20)");
        }
        synchronized (syncObject) {
            NConnectNotify(matchingServiceId, c, payloadSize);
        }
    }

    public void onNodeReConnect(boolean c, int mtu) {
        a.c.a("onNodeReConnect", new Object[0]);
        // Ignored until connectToNode or onNodeConnect has stored a service id.
        if (!TextUtils.isEmpty(this.matchingServiceId)) {
            onNodeConnect(this.matchingServiceId, c, mtu);
        }
    }

    public void onNodeSubscribe() {
        a.c.a("onNodeSubscribe", new Object[0]);
        // Does nothing before a service id is stored.
        if (!TextUtils.isEmpty(this.matchingServiceId)) {
            synchronized (syncObject) {
                NSubscribeNotify(this.matchingServiceId);
            }
        }
    }

    public void onWritePktComplete(boolean addr) {
        synchronized (syncObject) {
            NOutgoingTxDataEventNotify(addr);
        }
    }

    public void onReadComplete(byte[] data, boolean addr) {
        synchronized (syncObject) {
            // Native side takes the flag first and the data second.
            NIncomingRxDataEventNotify(addr, data);
        }
    }

    /**
     * Without a listener nothing is written and 0 is returned.
     */
    public int jniWrite(byte[] data) {
        if (this.listener != null) {
            return this.listener.writePkt(data);
        }
        return 0;
    }

    public void jniStartScan(String scanParam1, String scanParam2, String scanParam3, String scanParam4, String scanParam5, String scanParam6, boolean scanFlag, int scanValue) {
        if (this.listener != null) {
            listener.startScanning(scanParam1, scanParam2, scanParam3, scanParam4, scanParam5, scanParam6, scanFlag, scanValue);
        }
    }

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
