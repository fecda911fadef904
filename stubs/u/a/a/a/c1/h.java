// Stand-in for no.nordicsemi.android.ble.callback.RssiCallback of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a.c1;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.RssiCallback;

public interface h extends RssiCallback {
    void a(BluetoothDevice device, int rssi);

    @Override
    default void onRssiRead(BluetoothDevice device, int rssi) {
        a(device, rssi);
    }
}
