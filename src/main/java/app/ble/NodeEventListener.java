package app.ble;

/**
 * Callbacks for node events. onRssiRead receives the RSSI that RssiReadForwarder passes on.
 */
public interface NodeEventListener {
    void onRssiRead(int rssi);

    void onBdakRead(byte[] bdak);

    void onBdakWritten();

    void onInitialized(int mtu);

    void onNotification(byte[] data);

    void onNotificationsEnabled();

    void onPacketWritten();
}
