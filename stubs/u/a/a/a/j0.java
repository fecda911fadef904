// Stand-in for no.nordicsemi.android.ble.ConnectRequest of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.Request;

public class j0 extends q0 {
    private final BluetoothDevice device;

    /** autoConnect */
    public boolean s;

    public j0(q0.a type, BluetoothDevice device) {
        super(type);
        this.device = device;
    }

    @Override
    Request create(g0 manager) {
        return manager.connectRequest(device).useAutoConnect(s);
    }
}
