package app.ble;

/**
 * Callbacks for node connection events. Raw bytes come in through onBdakRead and onNotification.
 */
public interface NodeConnectionListener {
    void onConnected();

    void onBdakRead(byte[] bdak);

    void onDisconnected();

    void onEnabled(boolean enabled);

    void onInitialized(int mtu);

    void onWritten(boolean bdakWritten);

    void onRssiRead(int rssi);

    void onNotification(byte[] data, boolean notified);
}
