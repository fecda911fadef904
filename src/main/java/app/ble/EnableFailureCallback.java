/*
 * Supplies the fail handlers that PakBleNode.enableNotifications attaches to its enable request,
 * picking one by whether that request enables indications or notifications.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import no.nordicsemi.android.ble.callback.FailCallback;
import timber.log.Timber;

/**
 * Logs why enabling failed, with the status: kind 0 is indications, kind 1 notifications. It does
 * not set initFailed.
 */
public final class EnableFailureCallback implements FailCallback {
    /**
     * Shared instances that hold no state beyond the final kind, so one object serves every
     * request of its kind.
     */
    public static final EnableFailureCallback enableIndicationsStep = new EnableFailureCallback(0);

    public static final EnableFailureCallback enableNotificationsStep = new EnableFailureCallback(1);

    public final int kind;

    public EnableFailureCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onRequestFailed(BluetoothDevice bluetoothDevice, int status) {

        switch(kind) {
            case 1:
                Timber.d("PAKP::PakBleNode::Enable Notifications failed with " + status);
                return;
            case 0:
                Timber.d("PAKP::PakBleNode::Enable Indications failed with " + status);
                return;

        }
        // Any kind other than 0 or 1 reaches throw null, which raises a NullPointerException.
        throw null;
    }
}
