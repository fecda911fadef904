// Stand-in for no.nordicsemi.android.ble.callback.FailCallback of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a.c1;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.FailCallback;

public interface d extends FailCallback {
    void a(BluetoothDevice device, int status);

    @Override
    default void onRequestFailed(BluetoothDevice device, int status) {
        a(device, status);
    }
}
