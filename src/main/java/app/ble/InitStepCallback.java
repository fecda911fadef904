package app.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Logs the start of an init step: kind 0 is the MTU request and kind 1 the bdak read.
 */
public final class InitStepCallback implements u.a.a.a.c1.a {
    public static final InitStepCallback requestMtuStep = new InitStepCallback(0);

    public static final InitStepCallback readBdakStep = new InitStepCallback(1);

    public final int kind;

    public InitStepCallback(int n) {
        this.kind = n;
    }

    @Override
    public final void a(BluetoothDevice bluetoothDevice) {
        switch (this.kind) {
            case 0: {
                a0.a.a.c.a("PAKP::PakBleNode::Request Mtu", new Object[0]);
                return;
            }
            case 1: {
                a0.a.a.c.a("PAKP::PakBleNode::Read bdak char", new Object[0]);
                return;
            }
        }
        // Any other kind throws NullPointerException.
        throw null;
    }
}
