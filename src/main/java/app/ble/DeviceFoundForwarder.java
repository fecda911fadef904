package app.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Passes only the int value on to onCode. The device argument is ignored.
 */
public final class DeviceFoundForwarder implements u.a.a.a.c1.h {
    public final PakBleNode this$0;

    public DeviceFoundForwarder(PakBleNode pakBleNode) {
        this.this$0 = pakBleNode;
    }

    @Override
    public final void a(BluetoothDevice bluetoothDevice, int value) {
        s.o.c.i.e(bluetoothDevice, "<anonymous parameter 0>");
        NodeEventListener nodeEventListener = this.this$0.listener;
        // While the node has no listener, the value is dropped.
        if (nodeEventListener != null) {
            nodeEventListener.onCode(value);
        }
    }
}
