// Stand-in for no.nordicsemi.android.ble.data.Data of Nordic Android BLE library 2.5.1, under the shortened name that this code uses.
package u.a.a.a.d1;

import no.nordicsemi.android.ble.data.Data;

/**
 * The code reads the bytes through the field y (Data's private value), so a received Data is
 * copied into this subclass, which keeps the same array in y.
 */
public class a extends Data {
    public final byte[] y;

    public a(byte[] value) {
        super(value);
        this.y = value;
    }

    public static a wrap(Data data) {
        if (data == null || data instanceof a) {
            return (a) data;
        }
        return new a(data.getValue());
    }
}
