/*
 * Fail handler for the two setup requests that GattCallback.initialize enqueues; either failure
 * logs and sets initFailed, so the connect request's done handler then sleeps and disconnects
 * instead of keeping the link.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import no.nordicsemi.android.ble.callback.FailCallback;
import timber.log.Timber;

/**
 * Handles failure of an init step: kind 0 is MTU, kind 1 the bdak read.
 */
public final class InitFailureCallback implements FailCallback {
    public final int kind;

    /**
     * Reaches the node whose initFailed flag is set; initialize builds a new instance for each of
     * its two requests.
     */
    public final PakBleNode.GattCallback owner;

    public InitFailureCallback(int kind, PakBleNode.GattCallback owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onRequestFailed(BluetoothDevice bluetoothDevice, int status) {
        switch (this.kind) {
            case 0: {
                Timber.d("PAKP::PakBleNode::Request MTU failed");
                this.owner.node.initFailed = true;
                return;
            }
            case 1: {
                Timber.d("PAKP::PakBleNode::Bdak char read failed with " + status);
                this.owner.node.initFailed = true;
                return;
            }

        }
        // Other kinds raise a NullPointerException here.
        throw null;
    }
}
