package app.ble;

/**
 * Callbacks for node connection events. Raw bytes come in through onData and onWrite.
 */
public interface NodeConnectionListener {
    void onConnected();

    void onData(byte[] bdak);

    void onDisconnected();

    void onEnabled(boolean enabled);

    void onError(int mtu);

    void onPowerChanged(boolean bdakWritten);

    void onStatus(int rssi);

    void onWrite(byte[] data, boolean notified);
}
