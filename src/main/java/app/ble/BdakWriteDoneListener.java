package app.ble;

import android.bluetooth.BluetoothDevice;

public final class BdakWriteDoneListener implements u.a.a.a.c1.i {
    public final PakBleNode node;

    public BdakWriteDoneListener(PakBleNode pakBleNode, byte[] data) {
        this.node = pakBleNode;
    }

    @Override
    public final void a(BluetoothDevice bluetoothDevice) {
        s.o.c.i.e(bluetoothDevice, "it");
        Object[] args = new Object[0];
        a0.a.a.c.a("PAKP::PakBleNode::Write Bdak char done", args);
        // With no listener set, the write completes silently.
        NodeEventListener listener = this.node.listener;
        if (listener != null) {
            listener.onReady();
        }
    }
}
