// Stand-in for io.reactivex.internal.operators.observable.ObservableJust of RxJava 2, under the shortened name that this code uses.
package q.a.r.e.e;

import io.reactivex.internal.operators.observable.ObservableJust;

public final class p_2<T> extends q.a.f<T> {
    public p_2(T value) {
        super(new ObservableJust<>(value));
    }
}
