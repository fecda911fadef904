// Stand-in for no.nordicsemi.android.ble.callback.SuccessCallback of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a.c1;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.SuccessCallback;

public interface i extends SuccessCallback {
    void a(BluetoothDevice device);

    @Override
    default void onRequestCompleted(BluetoothDevice device) {
        a(device);
    }
}
