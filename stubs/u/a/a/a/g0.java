// Stand-in for no.nordicsemi.android.ble.BleManager of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;

import java.lang.reflect.Field;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.ConnectRequest;
import no.nordicsemi.android.ble.DisconnectRequest;
import no.nordicsemi.android.ble.MtuRequest;
import no.nordicsemi.android.ble.ReadRequest;
import no.nordicsemi.android.ble.SleepRequest;
import no.nordicsemi.android.ble.WriteRequest;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * The real manager. Its private fields that the code reads (the gatt callback as b_4, the context
 * as a_5, the pairing receiver as d) are taken once after construction. getGattCallback() stays
 * abstract: the subclass returns its g0.b_2. The request stand-ins (q0 and subclasses) build
 * their real request through the package-private bridges below when enqueued.
 */
public abstract class g0 extends BleManager {
    public final h0 b_4;

    public final Context a_5;

    public final BroadcastReceiver d;

    public g0(Context context) {
        super(context);
        this.a_5 = getContext();
        b_2 gattCallback = (b_2) managerField("requestHandler");
        gattCallback.manager = this;
        this.b_4 = gattCallback;
        this.d = (BroadcastReceiver) managerField("mPairingRequestBroadcastReceiver");
    }

    private Object managerField(String name) {
        try {
            Field field = BleManager.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("BleManager." + name + " not found", e);
        }
    }

    /** setNotificationCallback(characteristic); the data callback is read from the result's a. */
    public final ValueCallback a(BluetoothGattCharacteristic characteristic) {
        ValueCallback callback = new ValueCallback();
        setNotificationCallback(characteristic).with(callback);
        return callback;
    }

    /** writeCharacteristic(characteristic, value), enqueued by a(). */
    public final b1 b(BluetoothGattCharacteristic characteristic, byte[] value) {
        b1 request = new b1(q0.a.WRITE, characteristic, value);
        request.h(b_4);
        return request;
    }

    final ConnectRequest connectRequest(BluetoothDevice device) {
        return connect(device);
    }

    final DisconnectRequest disconnectRequest() {
        return disconnect();
    }

    final SleepRequest sleepRequest(long delay) {
        return sleep(delay);
    }

    final MtuRequest mtuRequest(int mtu) {
        return requestMtu(mtu);
    }

    final ReadRequest readRequest(BluetoothGattCharacteristic characteristic) {
        return readCharacteristic(characteristic);
    }

    final WriteRequest writeRequest(BluetoothGattCharacteristic characteristic, byte[] value) {
        return writeCharacteristic(characteristic, value);
    }

    final WriteRequest enableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
        return enableNotifications(characteristic);
    }

    final WriteRequest enableIndicationsRequest(BluetoothGattCharacteristic characteristic) {
        return enableIndications(characteristic);
    }

    /**
     * Stands in for the ValueChangedCallback that a() returns, whose data callback the code sets
     * as the field a.
     */
    public static final class ValueCallback implements DataReceivedCallback {
        public u.a.a.a.c1.b_2 a;

        @Override
        public void onDataReceived(BluetoothDevice device, Data data) {
            u.a.a.a.c1.b_2 callback = a;
            if (callback != null) {
                callback.onDataReceived(device, data);
            }
        }
    }

    /** BleManagerGattCallback with its overridden hooks under the names the code uses. */
    public abstract static class b_2 extends BleManagerGattCallback implements h0 {
        g0 manager;

        /** The handler's close(), reached through BleManager.close(), which also calls it. */
        @Override
        public void d() {
            if (manager != null) {
                manager.close();
            }
        }

        @Override
        protected void initialize() {
            g();
        }

        public void g() {
        }

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            return w(gatt);
        }

        public abstract boolean w(BluetoothGatt gatt);

        @Override
        protected void onServicesInvalidated() {
            y();
        }

        public abstract void y();
    }
}
