package app.util;

import dagger.internal.DaggerCollections;

import java.util.LinkedHashMap;

/**
 * Dagger's collection helper, under the name that the component calls.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** An empty LinkedHashMap sized so that the given number of entries fit without a rehash. */
    public static <K, V> LinkedHashMap<K, V> newLinkedHashMap(int expectedSize) {
        return DaggerCollections.newLinkedHashMapWithExpectedSize(expectedSize);
    }
}
