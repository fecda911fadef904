// Stand-in for kotlin.Lazy of kotlin-stdlib, under the shortened name that this code uses.
package s;

import kotlin.Lazy;

/**
 * getValue keeps its real name. A real Lazy (from LazyKt.lazy or createViewModelLazy) is turned
 * into one with wrap, where the code holds it as s.c.
 */
public interface c<T> extends Lazy<T> {
    @SuppressWarnings("unchecked")
    static <T> c<T> wrap(Lazy<? extends T> lazy) {
        if (lazy instanceof c) {
            return (c<T>) lazy;
        }
        return new c<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }

            @Override
            public String toString() {
                return lazy.toString();
            }
        };
    }
}
