// Stand-in for dagger.android.AndroidInjector of dagger-android, under the shortened name that this code uses.
package p.a;

import dagger.android.AndroidInjector;

/**
 * The shortened methods take Object, as the erased methods of the release build do, so that the
 * code's raw and typed implementations both override them.
 */
public interface a<T> extends AndroidInjector<T> {
    /** inject */
    void a(Object instance);

    @Override
    default void inject(T instance) {
        a(instance);
    }

    /** Stand-in for dagger.android.AndroidInjector.Builder. */
    abstract class a_2<T> extends AndroidInjector.Builder<T> implements b_2<T> {
        /** build */
        @SuppressWarnings("rawtypes")
        public abstract a b();

        /** seedInstance */
        public abstract void c(Object instance);

        @Override
        @SuppressWarnings("unchecked")
        public final AndroidInjector<T> build() {
            return b();
        }

        @Override
        public final void seedInstance(T instance) {
            c(instance);
        }
    }

    /** Stand-in for dagger.android.AndroidInjector.Factory. */
    interface b_2<T> extends AndroidInjector.Factory<T> {
    }
}
