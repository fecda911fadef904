package app.ble;

import android.bluetooth.BluetoothDevice;
import timber.log.Timber;

/**
 * Handles failure of an init step: kind 0 is MTU, kind 1 the bdak read. owner must be a
 * PakBleInitTask.
 */
public final class InitFailureCallback implements u.a.a.a.c1.d {
    public final int kind;

    public final Object owner;

    public InitFailureCallback(int n, Object owner) {
        this.kind = n;
        this.owner = owner;
    }

    @Override
    public final void a(BluetoothDevice bluetoothDevice, int n) {
        switch (this.kind) {
            case 0: {
                Timber.d("PAKP::PakBleNode::Request MTU failed");
                ((PakBleInitTask) this.owner).node.initFailed = true;
                return;
            }
            case 1: {
                Timber.d("PAKP::PakBleNode::Bdak char read failed with " + n);
                ((PakBleInitTask) this.owner).node.initFailed = true;
                return;
            }

        }
        throw null;
    }
}
