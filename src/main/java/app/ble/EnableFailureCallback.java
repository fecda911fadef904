package app.ble;

import android.bluetooth.BluetoothDevice;
import timber.log.Timber;

/**
 * Logs why enabling failed, with status n: kind 0 is indications, kind 1 notifications. It does
 * not set initFailed.
 */
public final class EnableFailureCallback implements u.a.a.a.c1.d {
    public static final EnableFailureCallback enableIndicationsStep = new EnableFailureCallback(0);

    public static final EnableFailureCallback enableNotificationsStep = new EnableFailureCallback(1);

    public final int kind;

    public EnableFailureCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(BluetoothDevice bluetoothDevice, int n) {

        switch(kind) {
            case 1:
                Timber.d("PAKP::PakBleNode::Enable Notifications failed with " + n);
                return;
            case 0:
                Timber.d("PAKP::PakBleNode::Enable Indications failed with " + n);
                return;

        }
        // Any other kind throws NullPointerException.
        throw null;
    }
}
