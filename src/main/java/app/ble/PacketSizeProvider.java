package app.ble;

import android.os.Build;
import s.o.b.a;
import s.o.c.j;

/**
 * Returns 300 on API level 26 or newer, otherwise 3.
 */
public final class PacketSizeProvider extends j implements a<Integer> {
    public static final PacketSizeProvider INSTANCE = new PacketSizeProvider();

    public PacketSizeProvider() {
        super(0);
    }

    @Override // s.o.b.a
    public Integer invoke() {
        return Integer.valueOf(Build.VERSION.SDK_INT >= 26 ? 300 : 3);
    }
}
