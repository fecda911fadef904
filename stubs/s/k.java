// Stand-in for kotlin.Unit of kotlin-stdlib, under the shortened name that this code uses.
package s;

import kotlin.Unit;

/**
 * kotlin.Unit is final, so this holds the real object: s.k.a is Unit.INSTANCE. Where a value is
 * typed, the code names kotlin.Unit itself.
 */
public final class k {
    public static final Unit a = Unit.INSTANCE;

    private k() {
    }
}
