// Stand-in for no.nordicsemi.android.ble.callback.DataReceivedCallback of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a.c1;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

public interface b_2 extends DataReceivedCallback {
    void a(BluetoothDevice device, u.a.a.a.d1.a data);

    @Override
    default void onDataReceived(BluetoothDevice device, Data data) {
        a(device, u.a.a.a.d1.a.wrap(data));
    }
}
