// Stand-in for dagger.internal.DoubleCheck of Dagger 2.38.1, under the shortened name that this code uses.
package p.b;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * DoubleCheck is final with a private constructor, so this is not one: it is a Provider and a Lazy
 * that hands every get() to a real DoubleCheck around the given provider.
 */
public final class b_2<T> implements r.a.a<T>, Lazy<T> {
    /** The "not yet computed" marker (DoubleCheck.UNINITIALIZED is private). */
    public static final Object c = new Object();

    private final Provider<T> delegate;

    public b_2(Provider<T> provider) {
        delegate = DoubleCheck.provider(provider);
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
