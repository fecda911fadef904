package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;
import timber.log.Timber;

/**
 * Connection setup for a PakBleNode. w() resolves the service and characteristics, g() issues the
 * setup requests, and y() drops the references again.
 */
public final class PakBleInitTask extends u.a.a.a.g0.b_2 {
    public final PakBleNode node;

    public PakBleInitTask(PakBleNode node) {
        super();
        this.node = node;
    }

    @Override
    public void g() {
        // Cleared before each run so a failure from an earlier connection does not cause a
        // disconnect now. Only the failure callbacks below set it back to true.
        node.initFailed = false;
        // A 50 ms sleep is issued first, then the MTU request, then the read, in that order.
        u.a.a.a.q0 sleepRequest = new u.a.a.a.w0(u.a.a.a.q0.a.SLEEP, 50L);
        u.a.a.a.g0.b_2 sleepHandler = (u.a.a.a.g0.b_2) (sleepRequest.a_5 = node.b_4);
        // Only fills b_4 when it is still null, so a value already present is kept.
        if (sleepRequest.b_4 == null) {
            sleepRequest.b_4 = sleepHandler;
        }
        sleepRequest.a();

        // Asks for an MTU of 185. The value actually granted arrives in the callback and is stored
        // on node.mtu.
        u.a.a.a.m0 mtuRequest = new u.a.a.a.m0(u.a.a.a.q0.a.REQUEST_MTU, 185);
        u.a.a.a.g0.b_2 mtuHandler = (u.a.a.a.g0.b_2) (mtuRequest.a_5 = node.b_4);
        if (mtuRequest.b_4 == null) {
            mtuRequest.b_4 = mtuHandler;
        }
        mtuRequest.e = InitStepCallback.requestMtuStep;
        mtuRequest.m = new u.a.a.a.c1.f() {
            @Override
            public final void a(BluetoothDevice bluetoothDevice, int mtu) {
                Timber.d("PAKP::PakBleNode::MTU set to " + mtu);
                node.mtu = mtu;
            }
        };
        mtuRequest.g = new InitFailureCallback(0, this);
        mtuRequest.a();

        // Uses the characteristic found by w(), which only returns true when it is non-null.
        u.a.a.a.o0 readRequest = new u.a.a.a.o0(u.a.a.a.q0.a.READ, node.readCharacteristic);
        readRequest.h(node.b_4);
        readRequest.e = InitStepCallback.readBdakStep;
        readRequest.g = new InitFailureCallback(1, this);
        readRequest.m = new u.a.a.a.c1.b_2() {
            @Override
            public final void a(BluetoothDevice bluetoothDevice, u.a.a.a.d1.a data) {
                // A null or empty payload marks init as failed. Only a non-empty payload reaches
                // the listener.
                byte[] bytes = data.y;
                if (bytes != null) {
                    // an empty read counts as no data
                    if (bytes.length == 0) {
                        bytes = null;
                    }
                    if (bytes != null) {
                        NodeEventListener listener = node.listener;
                        if (listener != null) {
                            listener.onBdakRead(bytes);
                        }
                        return;
                    }
                }
                Timber.d("PAKP::PakBleNode::Bdak char read had no data");
                node.initFailed = true;
            }
        };
        // Runs once the read completes and passes the stored node.mtu to the listener.
        readRequest.f = new u.a.a.a.c1.i() {
            @Override
            public final void a(BluetoothDevice bluetoothDevice) {
                Timber.d("PAKP::PakBleNode::Initialized");
                NodeEventListener listener = node.listener;
                if (listener != null) {
                    listener.onInitialized(node.mtu);
                }
            }
        };
        readRequest.a();
    }

    @Override
    public boolean w(BluetoothGatt gatt) {
        // UUID.fromString throws on a null id, so openConnection must have set nodeConfig before
        // this runs.
        node.service = gatt.getService(UUID.fromString(node
                .nodeConfig != null ? node.nodeConfig.matchingServiceId : null));

        ScanningConfig pakBleConfig = node
                .nodeConfig != null ? node.nodeConfig.config : null;

        if (pakBleConfig != null && node.service != null) {
            BluetoothGattCharacteristic characteristic = node.service
                    .getCharacteristic(UUID.fromString(pakBleConfig.charTlsCmd));

            if (characteristic != null) {
                // Reliable mode writes with response. Otherwise writes go out without response.
                characteristic.setWriteType(pakBleConfig.useReliableBleTx ?
                        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT :
                        BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }
            node.writeCharacteristic = characteristic;
            node.readCharacteristic = node.service
                    .getCharacteristic(UUID.fromString(pakBleConfig.charBdakRdwr));
        }

        // Both characteristics are required. If either is missing the connection is rejected.
        if (node.writeCharacteristic == null || node.readCharacteristic == null) {
            return false;
        }
        return true;
    }

    @Override
    public void y() {
        // Clears every reference so a later connection cannot reuse characteristics from this one.
        node.writeCharacteristic = null;
        node.readCharacteristic = null;
        node.notifyCharacteristic = null;
        node.service = null;
    }
}
