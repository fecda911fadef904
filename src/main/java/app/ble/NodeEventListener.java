package app.ble;

/**
 * Callbacks for node events. onCode receives the int that DeviceFoundForwarder passes on.
 */
public interface NodeEventListener {
    void onCode(int i);

    void onMessage(byte[] bArr);

    void onReady();

    void onRssi(int i);

    void onSend(byte[] bArr);

    void onStart();

    void onStop();
}
