/*
 * Filter that passes a URL map only when it has entries, letting an empty cache fall through to a
 * network fetch.
 */
package app.pki;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import io.reactivex.functions.Predicate;

public final class NonEmptyFilter
        implements Predicate {
    public static final NonEmptyFilter INSTANCE = new NonEmptyFilter();

    @Override
    public final boolean test(Object urls) {
        Map cached = (ConcurrentMap) urls;
        return !cached.isEmpty();
    }
}
