// Stand-in for no.nordicsemi.android.ble.callback.MtuCallback of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a.c1;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.MtuCallback;

public interface f extends MtuCallback {
    void a(BluetoothDevice device, int mtu);

    @Override
    default void onMtuChanged(BluetoothDevice device, int mtu) {
        a(device, mtu);
    }
}
