package app.pki;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public final class NonEmptyFilter
        implements q.a.q.e {
    public static final NonEmptyFilter INSTANCE = new NonEmptyFilter();

    /**
     * Passes only maps with at least one entry. An empty cache is rejected.
     */
    @Override
    public final boolean a(Object object) {
        Map cached = (ConcurrentMap) object;
        return !cached.isEmpty();
    }
}
