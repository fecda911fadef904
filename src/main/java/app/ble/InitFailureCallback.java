package app.ble;

import android.bluetooth.BluetoothDevice;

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
                a0.a.a.c.a("PAKP::PakBleNode::Request MTU failed", new Object[0]);
                ((PakBleInitTask) this.owner).node.initFailed = true;
                return;
            }
            case 1: {
                a0.a.a.c.a("PAKP::PakBleNode::Bdak char read failed with " + n, new Object[0]);
                ((PakBleInitTask) this.owner).node.initFailed = true;
                return;
            }

        }
        throw null;
    }
}
