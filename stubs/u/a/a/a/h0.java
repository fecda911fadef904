// Stand-in for no.nordicsemi.android.ble.BleManagerHandler of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a;

/**
 * BleManagerHandler is package-private and its public subclass BleManagerGattCallback is a
 * protected member of BleManager, so only a class nested in a BleManager subclass can extend it.
 * This is therefore an interface, implemented by g0.b_2 (the gatt callback the manager holds,
 * which g0.b_4 and the requests' a_5 refer to). The handler's connected and ready flags cannot be
 * mirrored as fields: the code reads them through the manager's isConnected() and isReady().
 */
public interface h0 {
    /** close() */
    void d();
}
