package app.ui;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Static helpers of the app. An argument `defaults` is a Kotlin default-argument mask: a set bit
 * takes the parameter's default.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Kotlin's String.replace(oldValue, newValue, ignoreCase = false). */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int defaults) {
        return StringsKt.replace(text, oldValue, newValue, (defaults & 4) == 0 && ignoreCase);
    }

    /** Kotlin's String.startsWith(prefix, ignoreCase = false). */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int defaults) {
        return StringsKt.startsWith(text, prefix, (defaults & 2) == 0 && ignoreCase);
    }

    /** Kotlin's lazy(initializer), as the s.c that the callers hold. */
    public static <T> s.c<T> lazy(Function0<? extends T> initializer) {
        return s.c.wrap(LazyKt.lazy(initializer));
    }
}
