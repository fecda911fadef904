/*
 * Nordic BLE request hook that writes one Timber debug line when an enable request starts; callers
 * share the two static instances rather than building their own.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import no.nordicsemi.android.ble.callback.BeforeCallback;
import timber.log.Timber;

/**
 * Logs that enabling started: kind 0 is indications, kind 1 notifications. Any other kind throws
 * NullPointerException.
 */
public final class EnableStartCallback implements BeforeCallback {
    public static final EnableStartCallback indicationsStep = new EnableStartCallback(0);

    public static final EnableStartCallback notificationsStep = new EnableStartCallback(1);

    public final int kind;

    public EnableStartCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onRequestStarted(BluetoothDevice bluetoothDevice) {

        // kind is fixed at construction, so an instance always takes the same branch;
        // notificationsStep (kind 1) logs the Notifications line and returns.
        switch (this.kind) {
            case 0: {
                Timber.d("PAKP::PakBleNode::Enable Indications");
                return;
            }
            case 1: {
                Timber.d("PAKP::PakBleNode::Enable Notifications");
                return;
            }
        }
        throw null;
    }
}
