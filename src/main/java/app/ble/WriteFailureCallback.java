package app.ble;

import android.bluetooth.BluetoothDevice;
import timber.log.Timber;

/**
 * Only logs the status. A failed write leaves node state and the listener untouched.
 */
public final class WriteFailureCallback implements u.a.a.a.c1.d {
    public static final WriteFailureCallback INSTANCE = new WriteFailureCallback();

    @Override
    public final void a(BluetoothDevice bluetoothDevice, int n) {

        Timber.d("PAKP::PakBleNode::Write Pkt char failed with " + n);
    }
}
