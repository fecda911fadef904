/*
 * Failure callback for the same kind of write: it logs the status code and, unlike the success
 * callback, calls no listener.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import no.nordicsemi.android.ble.callback.FailCallback;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class BdakWriteFailListener implements FailCallback {
    /**
     * Holds no state, so this one instance can be shared by every request.
     */
    public static final BdakWriteFailListener instance = new BdakWriteFailListener();

    @Override
    public final void onRequestFailed(BluetoothDevice bluetoothDevice, int status) {
        Intrinsics.checkNotNullParameter(bluetoothDevice, "<anonymous parameter 0>");
        Timber.d("PAKP::PakBleNode::Write bdak char failed with " + status);
    }
}
