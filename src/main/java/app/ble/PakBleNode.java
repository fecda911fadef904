package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.Objects;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.ConnectRequest;
import no.nordicsemi.android.ble.MtuRequest;
import no.nordicsemi.android.ble.ReadRequest;
import no.nordicsemi.android.ble.SleepRequest;
import no.nordicsemi.android.ble.WriteRequest;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.MtuCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.ble.data.Data;
import timber.log.Timber;

/**
 * One GATT link. Its GattCallback fills the service and characteristics, and events go to listener,
 * which may be null.
 */
public final class PakBleNode extends BleManager {

    public BluetoothGattService service;

    public BluetoothGattCharacteristic notifyCharacteristic;

    public BluetoothGattCharacteristic writeCharacteristic;

    public BluetoothGattCharacteristic bdakCharacteristic;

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
        return new GattCallback(this);
    }

    public final BluetoothGattCharacteristic getWriteCharacteristic() {
        return writeCharacteristic;
    }

    public final BluetoothGattCharacteristic getBdakCharacteristic() {
        return bdakCharacteristic;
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
        BluetoothGattCharacteristic characteristic = this.bdakCharacteristic;
        if (!isConnected() || characteristic == null) {
            return;
        }
        WriteRequest request = writeCharacteristic(characteristic, bdak);
        request.done(new BdakWriteDoneListener(this, bdak));
        request.fail(BdakWriteFailListener.instance);
        request.enqueue();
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

    public final ConnectRequest openConnection(PakBleNodeConfig nodeConfig) {
        // Stored before the connect request so that GattCallback.isRequiredServiceSupported() can
        // read the service and characteristic ids.
        this.nodeConfig = nodeConfig;
        BluetoothDevice device = nodeConfig.device;
        // A null device throws NullPointerException with this message.
        Objects.requireNonNull(device, "Bluetooth device not specified");
        ConnectRequest connect = connect(device);
        connect.useAutoConnect(false);
        connect.done(new SuccessCallback() {
            @Override
            public final void onRequestCompleted(BluetoothDevice bluetoothDevice) {
                PakBleNode node = PakBleNode.this;
                // disconnect unless the link is ready and initialization succeeded
                if (!(node.isReady() && !node.initFailed)) {
                    // The 50 ms sleep is issued before the disconnect request.
                    SleepRequest sleepRequest = node.sleep(50L);
                    sleepRequest.enqueue();
                    node.disconnect().enqueue();
                }
            }
        });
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
            // Indications and notifications alike deliver their values through the notification
            // callback.
            setNotificationCallback(this.notifyCharacteristic).with(new DataReceivedCallback() {
                @Override
                public final void onDataReceived(BluetoothDevice bluetoothDevice, Data data) {
                    byte[] bytes = data.getValue();
                    if (bytes != null) {
                        NodeEventListener listener = PakBleNode.this.listener;
                        if (listener != null) {
                            listener.onNotification(bytes);
                        }
                    }
                }
            });

            // indexOf must be greater than 0, so a UUID that starts with this part still uses
            // notifications.
            boolean useIndications = characteristicUuid.indexOf("FA8F79864BAF") > 0;
            BluetoothGattCharacteristic characteristic = this.notifyCharacteristic;
            WriteRequest managerRequest;
            EnableFailureCallback failureCallback;
            // Indications and notifications differ only in request type and log callbacks. Both
            // share the data handler above.
            if (useIndications) {
                managerRequest = enableIndications(characteristic);
                managerRequest.before(EnableStartCallback.indicationsStep);
                failureCallback = EnableFailureCallback.enableIndicationsStep;
            } else {
                managerRequest = enableNotifications(characteristic);
                managerRequest.before(EnableStartCallback.notificationsStep);
                failureCallback = EnableFailureCallback.enableNotificationsStep;
            }
            managerRequest.fail(failureCallback);
            // The listener gets onNotificationsEnabled only after enabling succeeds.
            managerRequest.done(new SuccessCallback() {
                @Override
                public final void onRequestCompleted(BluetoothDevice bluetoothDevice) {
                    NodeEventListener listener = PakBleNode.this.listener;
                    if (listener != null) {
                        listener.onNotificationsEnabled();
                    }
                }
            });
            managerRequest.enqueue();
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
                WriteRequest request = writeCharacteristic(bluetoothGattCharacteristic, blePkt);
                request.fail(WriteFailureCallback.INSTANCE);
                // onStop fires only when the write completes. The returned length does not confirm
                // delivery.
                request.done(new SuccessCallback() {
                    @Override
                    public final void onRequestCompleted(BluetoothDevice bluetoothDevice) {
                        NodeEventListener listener = PakBleNode.this.listener;
                        if (listener != null) {
                            listener.onPacketWritten();
                        }
                    }
                });
                request.enqueue();
            }
            return written;
        }
    }

    /**
     * Connection setup for a PakBleNode. isRequiredServiceSupported() resolves the service and
     * characteristics, initialize() issues the setup requests, and onServicesInvalidated() drops
     * the references again.
     */
    public static final class GattCallback extends BleManagerGattCallback {
        public final PakBleNode node;

        public GattCallback(PakBleNode node) {
            super();
            this.node = node;
        }

        @Override
        protected void initialize() {
            // Cleared before each run so a failure from an earlier connection does not cause a
            // disconnect now. Only the failure callbacks below set it back to true.
            node.initFailed = false;
            // A 50 ms sleep is issued first, then the MTU request, then the read, in that order.
            SleepRequest sleepRequest = node.sleep(50L);
            sleepRequest.enqueue();

            // Asks for an MTU of 185. The value actually granted arrives in the callback and is stored
            // on node.mtu.
            MtuRequest mtuRequest = node.requestMtu(185);
            mtuRequest.before(InitStepCallback.requestMtuStep);
            mtuRequest.with(new MtuCallback() {
                @Override
                public final void onMtuChanged(BluetoothDevice bluetoothDevice, int mtu) {
                    Timber.d("PAKP::PakBleNode::MTU set to " + mtu);
                    node.mtu = mtu;
                }
            });
            mtuRequest.fail(new InitFailureCallback(0, this));
            mtuRequest.enqueue();

            // Uses the characteristic found by isRequiredServiceSupported(), which only returns true
            // when it is non-null.
            ReadRequest readRequest = node.readCharacteristic(node.bdakCharacteristic);
            readRequest.before(InitStepCallback.readBdakStep);
            readRequest.fail(new InitFailureCallback(1, this));
            readRequest.with(new DataReceivedCallback() {
                @Override
                public final void onDataReceived(BluetoothDevice bluetoothDevice, Data data) {
                    // A null or empty payload marks init as failed. Only a non-empty payload reaches
                    // the listener.
                    byte[] bytes = data.getValue();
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
            });
            // Runs once the read completes and passes the stored node.mtu to the listener.
            readRequest.done(new SuccessCallback() {
                @Override
                public final void onRequestCompleted(BluetoothDevice bluetoothDevice) {
                    Timber.d("PAKP::PakBleNode::Initialized");
                    NodeEventListener listener = node.listener;
                    if (listener != null) {
                        listener.onInitialized(node.mtu);
                    }
                }
            });
            readRequest.enqueue();
        }

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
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
                node.bdakCharacteristic = node.service
                        .getCharacteristic(UUID.fromString(pakBleConfig.charBdakRdwr));
            }

            // Both characteristics are required. If either is missing the connection is rejected.
            if (node.writeCharacteristic == null || node.bdakCharacteristic == null) {
                return false;
            }
            return true;
        }

        @Override
        protected void onServicesInvalidated() {
            // Clears every reference so a later connection cannot reuse characteristics from this one.
            node.writeCharacteristic = null;
            node.bdakCharacteristic = null;
            node.notifyCharacteristic = null;
            node.service = null;
        }
    }
}
