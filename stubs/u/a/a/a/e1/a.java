// Stand-in for no.nordicsemi.android.ble.observer.ConnectionObserver of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a.e1;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.observer.ConnectionObserver;

public interface a extends ConnectionObserver {
    void j(BluetoothDevice device);

    void l(BluetoothDevice device);

    void i(BluetoothDevice device, int reason);

    void b(BluetoothDevice device);

    void k(BluetoothDevice device);

    void e(BluetoothDevice device, int reason);

    @Override
    default void onDeviceConnecting(BluetoothDevice device) {
        j(device);
    }

    @Override
    default void onDeviceConnected(BluetoothDevice device) {
        l(device);
    }

    @Override
    default void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
        i(device, reason);
    }

    @Override
    default void onDeviceReady(BluetoothDevice device) {
        b(device);
    }

    @Override
    default void onDeviceDisconnecting(BluetoothDevice device) {
        k(device);
    }

    @Override
    default void onDeviceDisconnected(BluetoothDevice device, int reason) {
        e(device, reason);
    }
}
