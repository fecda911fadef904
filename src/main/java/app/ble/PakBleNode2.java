package app.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import app.ui.StringUtils;
import s.o.c.i;

/**
 * Relays node and connection events to the PakNodeCallback and holds at most one PakBleNode, which
 * is dropped on every disconnect and failed connect.
 */
public final class PakBleNode2 implements u.a.a.a.e1.a, NodeEventListener {
    /**
     * Computed on first access by PacketSizeProvider and reused afterwards.
     */
    public final s.c packetSize$delegate = StringUtils.lazy(PacketSizeProvider.INSTANCE);
    public final NodeConnectionListener callback;
    public final Context context;
    public PakBleNode connection;

    public PakBleNode2(Context context, NodeConnectionListener callback) {
        i.e(context, "context");
        i.e(callback, "callback");
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        this.callback.onConnected();
    }

    @Override
    public void onStop() {
        this.callback.onPowerChanged(false);
    }

    @Override
    public void onCode(int code) {
        this.callback.onStatus(code);
    }

    @Override
    public void onRssi(int rssi) {
        this.callback.onError(rssi);
    }

    @Override
    public void onReady() {
        this.callback.onPowerChanged(true);
    }

    @Override
    public void onMessage(byte[] data) {
        i.e(data, "data");
        this.callback.onData(data);
    }

    @Override
    public void onSend(byte[] data) {
        i.e(data, "data");
        this.callback.onWrite(data, true);
    }

    @Override
    public void b(BluetoothDevice device) {
        i.e(device, "device");
        a0.a.a.c.a("PAKP::PakBleNode::onDeviceReady", new Object[0]);
    }

    @Override
    public void e(BluetoothDevice device, int reason) {
        i.e(device, "device");
        a0.a.a.c.a("PAKP::PakBleNode::onDeviceDisconnected with reason " + reason, new Object[0]);
        resetAndNotify();
    }

    @Override
    public void i(BluetoothDevice device, int reason) {
        i.e(device, "device");
        a0.a.a.c.a("PAKP::PakBleNode::onDeviceFailedToConnect with " + reason, new Object[0]);
        // Only reason -1 reports enablement: true when a node is held but lacks the write or read
        // characteristic, false when both exist or no node is held.
        if (reason == -1) {
            NodeConnectionListener nodeCallback = this.callback;
            PakBleNode pakBleNode = this.connection;
            boolean enabled = false;
            Boolean missingCharacteristics;
            if (pakBleNode == null) {
                missingCharacteristics = null;
            } else {
                missingCharacteristics = Boolean.valueOf(!(pakBleNode.getWriteCharacteristic() != null && pakBleNode.getReadCharacteristic() != null));
            }
            if (missingCharacteristics != null) {
                enabled = missingCharacteristics.booleanValue();
            }
            nodeCallback.onEnabled(enabled);
        }
        // Every failed connect clears the node and notifies, whatever the reason.
        resetAndNotify();
    }

    @Override
    public void j(BluetoothDevice device) {
        i.e(device, "device");
        a0.a.a.c.a("PAKP::PakBleNode::onDeviceConnecting", new Object[0]);
    }

    @Override
    public void k(BluetoothDevice device) {
        i.e(device, "device");
        a0.a.a.c.a("PAKP::PakBleNode::onDeviceDisconnecting", new Object[0]);
    }

    @Override
    public void l(BluetoothDevice device) {
        i.e(device, "device");
        a0.a.a.c.a("PAKP::PakBleNode::onDeviceConnected", new Object[0]);
    }

    /**
     * Clears before notifying, so connection is already null when the callback runs.
     */
    public final void resetAndNotify() {
        clearConnection();
        this.callback.onDisconnected();
    }

    /**
     * Synchronized so concurrent teardowns run one after another; with no node held it only logs
     * and sets null.
     */
    public final synchronized void clearConnection() {
        u.a.a.a.g0 current = this.connection;
        a0.a.a.c.a("clear while is connected " + (current != null ? Boolean.valueOf(current.isConnected()) : null), new Object[0]);
        PakBleNode pakBleNode = this.connection;
        if (pakBleNode != null) {
            pakBleNode.setBluetoothGatt(null);
        }
        PakBleNode pakBleNode2 = this.connection;
        if (pakBleNode2 != null) {
            pakBleNode2.setListener(null);
        }
        PakBleNode pakBleNode3 = this.connection;
        if (pakBleNode3 != null) {
            // unregister the node's receiver, then release its handler
            try {
                // Unregistering a receiver that is not registered throws, so the exception is
                // swallowed to let the handler release and the clearing below still run.
                pakBleNode3.a_5.unregisterReceiver(pakBleNode3.d);
            } catch (Exception ignored) {
            }
            pakBleNode3.b_4.d();
        }
        // Dropped last, after gatt and listener are detached, so the node can no longer call back
        // into this instance.
        this.connection = null;
    }
}
