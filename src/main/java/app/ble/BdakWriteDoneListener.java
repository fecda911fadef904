/*
 * Success callback for a BLE write request: when the request completes, it logs the outcome and
 * tells the node's listener that the write finished.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import no.nordicsemi.android.ble.callback.SuccessCallback;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class BdakWriteDoneListener implements SuccessCallback {
    public final PakBleNode node;

    public BdakWriteDoneListener(PakBleNode pakBleNode, byte[] data) {
        this.node = pakBleNode;
    }

    @Override
    public final void onRequestCompleted(BluetoothDevice bluetoothDevice) {
        Intrinsics.checkNotNullParameter(bluetoothDevice, "it");
        Timber.d("PAKP::PakBleNode::Write Bdak char done");
        // The listener is read when the request completes, not when this callback is built; if it
        // is null, only the log records the success.
        NodeEventListener listener = this.node.listener;
        if (listener != null) {
            listener.onBdakWritten();
        }
    }
}
