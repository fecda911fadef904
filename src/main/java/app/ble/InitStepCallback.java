/*
 * Logs the start of each of the two setup requests in GattCallback.initialize: kind 0 runs before
 * the MTU request of 185, kind 1 before the bdak read.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import no.nordicsemi.android.ble.callback.BeforeCallback;
import timber.log.Timber;

public final class InitStepCallback implements BeforeCallback {
    /**
     * Stateless apart from the final kind, so both instances are reused on every connection.
     */
    public static final InitStepCallback requestMtuStep = new InitStepCallback(0);

    public static final InitStepCallback readBdakStep = new InitStepCallback(1);

    public final int kind;

    public InitStepCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onRequestStarted(BluetoothDevice bluetoothDevice) {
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
        // Other kinds raise a NullPointerException here.
        throw null;
    }
}
