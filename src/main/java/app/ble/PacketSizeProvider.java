/*
 * Kotlin no-argument function, shared through one instance, that returns 300 on API level 26 or
 * higher and 3 below it.
 */
package app.ble;

import android.os.Build;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PacketSizeProvider extends Lambda<Integer> implements Function0<Integer> {
    public static final PacketSizeProvider INSTANCE = new PacketSizeProvider();

    public PacketSizeProvider() {
        super(0);
    }

    @Override
    public Integer invoke() {
        return Integer.valueOf(Build.VERSION.SDK_INT >= 26 ? 300 : 3);
    }
}
