// Stand-in for no.nordicsemi.android.ble.DisconnectRequest of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a;

import no.nordicsemi.android.ble.Request;

public class l0 extends q0 {
    public l0(q0.a type) {
        super(type);
    }

    @Override
    Request create(g0 manager) {
        return manager.disconnectRequest();
    }
}
