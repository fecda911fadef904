// Stand-in for no.nordicsemi.android.ble.callback.BeforeCallback of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a.c1;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.BeforeCallback;

public interface a extends BeforeCallback {
    void a(BluetoothDevice device);

    @Override
    default void onRequestStarted(BluetoothDevice device) {
        a(device);
    }
}
