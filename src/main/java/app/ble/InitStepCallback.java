package app.ble;

import android.bluetooth.BluetoothDevice;
import timber.log.Timber;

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
                Timber.d("PAKP::PakBleNode::Request Mtu");
                return;
            }
            case 1: {
                Timber.d("PAKP::PakBleNode::Read bdak char");
                return;
            }
        }
        // Any other kind throws NullPointerException.
        throw null;
    }
}
