package app.ble;

import android.bluetooth.BluetoothDevice;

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
                a0.a.a.c.a("PAKP::PakBleNode::Enable Notifications failed with " + n, new Object[0]);
                return;
            case 0:
                a0.a.a.c.a("PAKP::PakBleNode::Enable Indications failed with " + n, new Object[0]);
                return;

        }
        // Any other kind throws NullPointerException.
        throw null;
    }
}
