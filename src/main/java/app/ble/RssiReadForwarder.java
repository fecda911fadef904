package app.ble;

import android.bluetooth.BluetoothDevice;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes only the RSSI on to onRssiRead. The device argument is ignored.
 */
public final class RssiReadForwarder implements u.a.a.a.c1.h {
    public final PakBleNode node;

    public RssiReadForwarder(PakBleNode pakBleNode) {
        this.node = pakBleNode;
    }

    @Override
    public final void a(BluetoothDevice bluetoothDevice, int rssi) {
        Intrinsics.checkNotNullParameter(bluetoothDevice, "<anonymous parameter 0>");
        NodeEventListener nodeEventListener = this.node.listener;
        // While the node has no listener, the RSSI is dropped.
        if (nodeEventListener != null) {
            nodeEventListener.onRssiRead(rssi);
        }
    }
}
