// Stand-in for no.nordicsemi.android.ble.WriteRequest of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a;

import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.Request;

/** A characteristic write (WRITE), or the CCCD write that enables notifications or indications. */
public final class b1 extends q0 {
    private final BluetoothGattCharacteristic characteristic;

    private final byte[] value;

    public b1(q0.a type, BluetoothGattCharacteristic characteristic) {
        this(type, characteristic, null);
    }

    b1(q0.a type, BluetoothGattCharacteristic characteristic, byte[] value) {
        super(type);
        this.characteristic = characteristic;
        this.value = value;
    }

    public b1 i(h0 requestHandler) {
        h(requestHandler);
        return this;
    }

    @Override
    Request create(g0 manager) {
        switch (type) {
            case ENABLE_NOTIFICATIONS:
                return manager.enableNotificationsRequest(characteristic);
            case ENABLE_INDICATIONS:
                return manager.enableIndicationsRequest(characteristic);
            case WRITE:
                return manager.writeRequest(characteristic, value);
            default:
                throw new IllegalArgumentException("Not a write request: " + type);
        }
    }
}
