// Stand-in for no.nordicsemi.android.ble.Request of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a;

import no.nordicsemi.android.ble.Request;

/**
 * The real requests have package-private constructors and fields, so they cannot be subclassed or
 * filled from here. The code fills this description (request handler, callbacks) and a() builds
 * the real request through the manager's own factory method, sets the callbacks and enqueues it.
 */
public abstract class q0 {
    /** Stand-in for Request.Type (package-private in the library), with the types this code uses. */
    public enum a {
        CONNECT, DISCONNECT, WRITE, READ, ENABLE_NOTIFICATIONS, ENABLE_INDICATIONS, REQUEST_MTU, SLEEP
    }

    final a type;

    /** The request handler: the manager's gatt callback. */
    public h0 a_5;

    /** The callback handler; the real request posts its callbacks through the manager's. */
    public h0 b_4;

    public u.a.a.a.c1.a e;

    public u.a.a.a.c1.i f;

    public u.a.a.a.c1.d g;

    q0(a type) {
        this.type = type;
    }

    public q0 h(h0 requestHandler) {
        a_5 = requestHandler;
        if (b_4 == null) {
            b_4 = requestHandler;
        }
        return this;
    }

    /** enqueue() */
    public void a() {
        g0 manager = a_5 instanceof g0.b_2 ? ((g0.b_2) a_5).manager : null;
        if (manager == null) {
            throw new IllegalStateException("Request has not been initialized");
        }
        create(manager).before(e).done(f).fail(g).enqueue();
    }

    abstract Request create(g0 manager);
}
