// Stand-in for no.nordicsemi.android.ble.SleepRequest of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a;

import no.nordicsemi.android.ble.Request;

public final class w0 extends q0 {
    private final long delay;

    public w0(q0.a type, long delay) {
        super(type);
        this.delay = delay;
    }

    @Override
    Request create(g0 manager) {
        return manager.sleepRequest(delay);
    }
}
