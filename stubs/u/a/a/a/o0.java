// Stand-in for no.nordicsemi.android.ble.ReadRequest of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a;

import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.Request;

public final class o0 extends q0 {
    private final BluetoothGattCharacteristic characteristic;

    /** The value callback, with(DataReceivedCallback). */
    public u.a.a.a.c1.b_2 m;

    public o0(q0.a type, BluetoothGattCharacteristic characteristic) {
        super(type);
        this.characteristic = characteristic;
    }

    @Override
    Request create(g0 manager) {
        return manager.readRequest(characteristic).with(m);
    }
}
