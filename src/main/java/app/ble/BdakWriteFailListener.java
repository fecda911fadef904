package app.ble;

import android.bluetooth.BluetoothDevice;

public final class BdakWriteFailListener implements u.a.a.a.c1.d {
    /**
     * Holds no state, so one shared instance serves every write.
     */
    public static final BdakWriteFailListener instance = new BdakWriteFailListener();

    @Override
    public final void a(BluetoothDevice bluetoothDevice, int i) {
        s.o.c.i.e(bluetoothDevice, "<anonymous parameter 0>");
        Object[] args = new Object[0];
        a0.a.a.c.a("PAKP::PakBleNode::Write bdak char failed with " + i, args);
    }
}
