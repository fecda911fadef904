// Stand-in for kotlin.text.StringsKt of kotlin-stdlib, under the shortened name that this code uses.
package s.s;

import kotlin.text.StringsKt;

public final class f {
    private f() {
    }

    /** startsWith$default: bit 2 of defaults means ignoreCase takes its default, false. */
    public static boolean a(String text, String prefix, boolean ignoreCase, int defaults) {
        return StringsKt.startsWith(text, prefix, (defaults & 2) == 0 && ignoreCase);
    }
}
