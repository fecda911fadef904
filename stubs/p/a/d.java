// Stand-in for dagger.android.DispatchingAndroidInjector of dagger-android, under the shortened name that this code uses.
package p.a;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The real class is final and its constructor package-private, so this wraps one made by its
 * public factory. The code builds it from two class-keyed and two string-keyed maps (the shape of
 * an older dagger-android); each pair is joined (b) before it is handed on.
 */
public final class d<T> implements a<T> {
    private final DispatchingAndroidInjector<T> injector;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public d(Map classKeys, Map moreClassKeys, Map stringKeys, Map moreStringKeys) {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> byClass = b(classKeys, moreClassKeys);
        Map<String, Provider<AndroidInjector.Factory<?>>> byName = b(stringKeys, moreStringKeys);
        this.injector = DispatchingAndroidInjector_Factory.newInstance(byClass, byName);
    }

    /** Joins two maps of the same kind of key; an empty one adds nothing. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map b(Map first, Map second) {
        if (second.isEmpty()) {
            return first;
        }
        if (first.isEmpty()) {
            return second;
        }
        Map joined = new LinkedHashMap(first);
        joined.putAll(second);
        return joined;
    }

    /** The real injector, for the places where the library itself needs one. */
    DispatchingAndroidInjector<T> real() {
        return injector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Object instance) {
        injector.inject((T) instance);
    }
}
