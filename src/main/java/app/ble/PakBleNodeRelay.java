/*
 * Bridges the BLE library's connection observer and a node's event listener onto one
 * NodeConnectionListener, mostly forwarding each event unchanged. The two write events share
 * onWritten and are told apart by its flag. The listener's onConnected is raised when
 * notifications are enabled, while the library's connecting, connected, ready and disconnecting
 * events are only logged. Disconnection and connect failure both end in resetAndNotify, which
 * drops the held node before the listener hears onDisconnected. The connection field is the one
 * piece of mutable state, and clearConnection detaches, closes and nulls it while holding the
 * object's lock.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import no.nordicsemi.android.ble.observer.ConnectionObserver;
import timber.log.Timber;

public final class PakBleNodeRelay implements ConnectionObserver, NodeEventListener {
    /**
     * Evaluated once, on first access, through PacketSizeProvider.
     */
    public final Lazy<Integer> packetSize = LazyKt.lazy(PacketSizeProvider.INSTANCE);
    public final NodeConnectionListener callback;
    public final Context context;
    public PakBleNode connection;

    public PakBleNodeRelay(Context context, NodeConnectionListener callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onNotificationsEnabled() {
        this.callback.onConnected();
    }

    @Override
    public void onPacketWritten() {
        // False marks a packet write; onBdakWritten passes true to the same callback.
        this.callback.onWritten(false);
    }

    @Override
    public void onRssiRead(int rssi) {
        this.callback.onRssiRead(rssi);
    }

    @Override
    public void onInitialized(int mtu) {
        this.callback.onInitialized(mtu);
    }

    @Override
    public void onBdakWritten() {
        this.callback.onWritten(true);
    }

    @Override
    public void onBdakRead(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.callback.onBdakRead(data);
    }

    @Override
    public void onNotification(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.callback.onNotification(data, true);
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        Intrinsics.checkNotNullParameter(device, "device");
        Timber.d("PAKP::PakBleNode::onDeviceReady");
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device, int reason) {
        Intrinsics.checkNotNullParameter(device, "device");
        Timber.d("PAKP::PakBleNode::onDeviceDisconnected with reason " + reason);
        resetAndNotify();
    }

    @Override
    public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
        Intrinsics.checkNotNullParameter(device, "device");
        Timber.d("PAKP::PakBleNode::onDeviceFailedToConnect with " + reason);
        // Only a reason of -1 triggers onEnabled before the reset; other reasons go straight to
        // resetAndNotify.
        if (reason == -1) {
            NodeConnectionListener nodeCallback = this.callback;
            PakBleNode pakBleNode = this.connection;
            boolean enabled = false;
            Boolean missingCharacteristics;
            if (pakBleNode == null) {
                missingCharacteristics = null;
            } else {
                // True when either characteristic is absent. For example, a node with a write
                // characteristic but no key characteristic yields true, so onEnabled(true) is
                // called, while a null node leaves enabled false.
                missingCharacteristics = Boolean.valueOf(!(pakBleNode.getWriteCharacteristic() != null && pakBleNode.getBdakCharacteristic() != null));
            }
            if (missingCharacteristics != null) {
                enabled = missingCharacteristics.booleanValue();
            }
            nodeCallback.onEnabled(enabled);
        }
        resetAndNotify();
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        Intrinsics.checkNotNullParameter(device, "device");
        Timber.d("PAKP::PakBleNode::onDeviceConnecting");
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        Intrinsics.checkNotNullParameter(device, "device");
        Timber.d("PAKP::PakBleNode::onDeviceDisconnecting");
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        Intrinsics.checkNotNullParameter(device, "device");
        // Only logged; onConnected reaches the listener from onNotificationsEnabled instead.
        Timber.d("PAKP::PakBleNode::onDeviceConnected");
    }

    /**
     * Clearing first means the listener's onDisconnected runs with the node already closed and the
     * field null.
     */
    public final void resetAndNotify() {
        clearConnection();
        this.callback.onDisconnected();
    }

    public final synchronized void clearConnection() {
        PakBleNode current = this.connection;
        Timber.d("clear while is connected " + (current != null ? Boolean.valueOf(current.isConnected()) : null));
        PakBleNode gattNode = this.connection;
        // Each step rereads the field and skips when it is null, so calling this with no node only
        // logs.
        if (gattNode != null) {
            gattNode.setBluetoothGatt(null);
        }
        PakBleNode listenerNode = this.connection;
        if (listenerNode != null) {
            listenerNode.setListener(null);
        }
        PakBleNode closingNode = this.connection;
        if (closingNode != null) {
            // close() unregisters the node's receiver, swallowing the exception for a receiver
            // that is not registered, then releases its handler.
            closingNode.close();
        }
        // Nulling last means a second call just logs null and does nothing else.
        this.connection = null;
    }
}
