package app.ble;

/**
 * Callbacks for node connection events. Raw bytes come in through onData and onWrite.
 */
public interface NodeConnectionListener {
    void onConnected();

    void onData(byte[] bArr);

    void onDisconnected();

    void onEnabled(boolean z);

    void onError(int i);

    void onPowerChanged(boolean z);

    void onStatus(int i);

    void onWrite(byte[] bArr, boolean z);
}
