/*
 * Fail handler shared by every packet write in PakBleNode.writePacket; it only logs the status, so
 * the listener gets no onPacketWritten for that packet.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import no.nordicsemi.android.ble.callback.FailCallback;
import timber.log.Timber;

public final class WriteFailureCallback implements FailCallback {
    public static final WriteFailureCallback INSTANCE = new WriteFailureCallback();

    @Override
    public final void onRequestFailed(BluetoothDevice bluetoothDevice, int status) {

        Timber.d("PAKP::PakBleNode::Write Pkt char failed with " + status);
    }
}
