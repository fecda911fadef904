// Stand-in for no.nordicsemi.android.ble.MtuRequest of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a;

import no.nordicsemi.android.ble.Request;

public final class m0 extends q0 {
    private final int mtu;

    /** The value callback, with(MtuCallback). */
    public u.a.a.a.c1.f m;

    public m0(q0.a type, int mtu) {
        super(type);
        this.mtu = mtu;
    }

    @Override
    Request create(g0 manager) {
        return manager.mtuRequest(mtu).with(m);
    }
}
