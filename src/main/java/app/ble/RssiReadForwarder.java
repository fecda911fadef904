package app.ble;

import android.bluetooth.BluetoothDevice;
import no.nordicsemi.android.ble.callback.RssiCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes only the RSSI on to onRssiRead. The device argument is ignored.
 */
public final class RssiReadForwarder implements RssiCallback {
    public final PakBleNode node;

    public RssiReadForwarder(PakBleNode pakBleNode) {
        this.node = pakBleNode;
    }

    @Override
    public final void onRssiRead(BluetoothDevice bluetoothDevice, int rssi) {
        Intrinsics.checkNotNullParameter(bluetoothDevice, "<anonymous parameter 0>");
        NodeEventListener nodeEventListener = this.node.listener;
        // While the node has no listener, the RSSI is dropped.
        if (nodeEventListener != null) {
            nodeEventListener.onRssiRead(rssi);
        }
    }
}
