// Stand-in for dagger.internal.InstanceFactory of Dagger 2.38.1, under the shortened name that this code uses.
package p.b;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

/** InstanceFactory's constructor is private: this hands get() to InstanceFactory.create(instance). */
public final class c<T> implements r.a.a<T>, Factory<T>, Lazy<T> {
    private final Factory<T> delegate;

    public c(T instance) {
        delegate = InstanceFactory.create(instance);
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
