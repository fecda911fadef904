package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.Objects;
import java.util.UUID;

import u.a.a.a.b1;

/**
 * One GATT link. PakBleInitTask fills the service and characteristics, and events go to listener,
 * which may be null.
 */
public final class PakBleNode extends u.a.a.a.g0 {

    public BluetoothGattService service;

    public BluetoothGattCharacteristic notifyCharacteristic;

    public BluetoothGattCharacteristic writeCharacteristic;

    public BluetoothGattCharacteristic readCharacteristic;

    public int mtu;

    public PakBleNodeConfig nodeConfig;

    public boolean initFailed;

    public NodeEventListener listener;

    /** The GATT of the link; PakBleNodeRelay drops it when the link is cleared. */
    public BluetoothGatt bluetoothGatt;

    public PakBleNode(Context context) {
        super(context);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new PakBleInitTask(this);
    }

    public final BluetoothGattCharacteristic getWriteCharacteristic() {
        return writeCharacteristic;
    }

    public final BluetoothGattCharacteristic getReadCharacteristic() {
        return readCharacteristic;
    }

    public final void setListener(NodeEventListener listener) {
        this.listener = listener;
    }

    public final void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
    }

    /**
     * Writes the BDAK response to the BDAK characteristic; the listener gets onReady once written.
     */
    public final void writeBdak(byte[] bdak) {
        BluetoothGattCharacteristic characteristic = this.readCharacteristic;
        if (!isConnected() || characteristic == null) {
            return;
        }
        u.a.a.a.q0 request = b(characteristic, bdak);
        request.f = new BdakWriteDoneListener(this, bdak);
        request.g = BdakWriteFailListener.instance;
        request.a();
    }

    /**
     * Reads the RSSI of the link; the listener gets it through onRssiRead.
     */
    public final void requestRssi() {
        if (!isConnected()) {
            return;
        }
        readRssi().with(new RssiReadForwarder(this)).enqueue();
    }

    public final u.a.a.a.j0 openConnection(PakBleNodeConfig pakBleNode) {
        // Stored before the connect request so that PakBleInitTask.w() can read the service and
        // characteristic ids.
        this.nodeConfig = pakBleNode;
        BluetoothDevice device = pakBleNode.device;
        // A null device throws NullPointerException with this message.
        Objects.requireNonNull(device, "Bluetooth device not specified");
        u.a.a.a.j0 connect = new u.a.a.a.j0(u.a.a.a.q0.a.CONNECT, device);
        connect.s = false;
        connect.h(this.b_4);
        connect.f = new u.a.a.a.c1.i() {
            @Override
            public final void a(BluetoothDevice bluetoothDevice) {
                PakBleNode node = PakBleNode.this;
                // disconnect unless the link is ready and initialization succeeded
                if (!(node.isReady() && !node.initFailed)) {
                    // The 50 ms sleep is issued before the disconnect request.
                    u.a.a.a.q0 sleepRequest = new u.a.a.a.w0(u.a.a.a.q0.a.SLEEP, 50L);
                    u.a.a.a.g0.b_2 sleepHandler = (u.a.a.a.g0.b_2) (sleepRequest.a_5 = node.b_4);
                    if (sleepRequest.b_4 == null) {
                        sleepRequest.b_4 = sleepHandler;
                    }
                    sleepRequest.a();
                    u.a.a.a.l0 disconnectRequest = new u.a.a.a.l0(u.a.a.a.q0.a.DISCONNECT);
                    disconnectRequest.h(PakBleNode.this.b_4);
                    disconnectRequest.a();
                }
            }
        };
        return connect;
    }

    /**
     * @param characteristicUuid UUID of the characteristic to enable notifications / indications.
     */
    public final void enableNotifications(String characteristicUuid) {
        // Does nothing unless connected. It also does nothing when no service was found.
        if (!this.isConnected()) {
            return;
        }

        BluetoothGattService bluetoothGattService = this.service;
        if (bluetoothGattService != null) {
            this.notifyCharacteristic = bluetoothGattService
                    .getCharacteristic(UUID.fromString(characteristicUuid));
            // characteristics whose UUID contains this part use indications instead of notifications
            (characteristicUuid.indexOf("FA8F79864BAF") > 0 ?
                    this.a(this.notifyCharacteristic) : this.a(this.notifyCharacteristic)).a = new u.a.a.a.c1.b_2() {
                @Override
                public final void a(BluetoothDevice bluetoothDevice, u.a.a.a.d1.a data) {
                    byte[] bytes = data.y;
                    if (bytes != null) {
                        NodeEventListener listener = PakBleNode.this.listener;
                        if (listener != null) {
                            listener.onNotification(bytes);
                        }
                    }
                }
            };

            // indexOf must be greater than 0, so a UUID that starts with this part still uses
            // notifications.
            boolean useIndications = characteristicUuid.indexOf("FA8F79864BAF") > 0;
            BluetoothGattCharacteristic characteristic = this.notifyCharacteristic;
            b1 managerRequest;
            EnableFailureCallback failureCallback;
            // Indications and notifications differ only in request type and log callbacks. Both
            // share the data handler above.
            if (useIndications) {
                managerRequest = new b1(u.a.a.a.q0.a.ENABLE_INDICATIONS, characteristic);
                managerRequest.i(this.b_4);
                managerRequest.e = EnableSuccessCallback.indicationsStep;
                failureCallback = EnableFailureCallback.enableIndicationsStep;
            } else {
                managerRequest = new b1(u.a.a.a.q0.a.ENABLE_NOTIFICATIONS, characteristic);
                managerRequest.i(this.b_4);
                managerRequest.e = EnableSuccessCallback.notificationsStep;
                failureCallback = EnableFailureCallback.enableNotificationsStep;
            }
            managerRequest.g = failureCallback;
            // The listener gets onStart only after enabling succeeds.
            managerRequest.f = new u.a.a.a.c1.i() {
                @Override
                public final void a(BluetoothDevice bluetoothDevice) {
                    NodeEventListener listener = PakBleNode.this.listener;
                    if (listener != null) {
                        listener.onNotificationsEnabled();
                    }
                }
            };
            managerRequest.a();
        }
    }

    /**
     * Transfers a pak message to the write characteristic of this node.
     *
     * @param blePkt the pak message to transmit
     * @return the packet length if the link is ready, otherwise 0
     */
    public final int writePacket(byte[] blePkt) {
        // Returns 0 when not connected or no write characteristic exists, and nothing is sent
        // then.
        int written = 0;
        if (!isConnected()) {
            return 0;
        } else {
            BluetoothGattCharacteristic bluetoothGattCharacteristic = writeCharacteristic;
            if (bluetoothGattCharacteristic != null) {
                // The write is issued even when the link is not ready, yet 0 is returned. A 20-byte
                // packet on a ready link returns 20.
                written = isReady() ? blePkt.length : 0;
                u.a.a.a.q0 request = b(bluetoothGattCharacteristic, blePkt);
                request.g = WriteFailureCallback.INSTANCE;
                // onStop fires only when the write completes. The returned length does not confirm
                // delivery.
                request.f = new u.a.a.a.c1.i() {
                    @Override
                    public final void a(BluetoothDevice bluetoothDevice) {
                        NodeEventListener listener = PakBleNode.this.listener;
                        if (listener != null) {
                            listener.onPacketWritten();
                        }
                    }
                };
                request.a();
            }
            return written;
        }
    }
}
