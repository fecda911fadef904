package app.ble;

import android.bluetooth.BluetoothDevice;
import timber.log.Timber;

/**
 * Logs that enabling started: kind 0 is indications, kind 1 notifications. Any other kind throws
 * NullPointerException.
 */
public final class EnableSuccessCallback implements u.a.a.a.c1.a {
    public static final EnableSuccessCallback indicationsStep = new EnableSuccessCallback(0);

    public static final EnableSuccessCallback notificationsStep = new EnableSuccessCallback(1);

    public final int kind;

    public EnableSuccessCallback(int n) {
        this.kind = n;
    }

    @Override
    public final void a(BluetoothDevice bluetoothDevice) {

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
