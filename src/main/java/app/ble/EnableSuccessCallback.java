package app.ble;

import android.bluetooth.BluetoothDevice;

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
                a0.a.a.c.a("PAKP::PakBleNode::Enable Indications", new Object[0]);
                return;
            }
            case 1: {
                a0.a.a.c.a("PAKP::PakBleNode::Enable Notifications", new Object[0]);
                return;
            }
        }
        throw null;
    }
}
