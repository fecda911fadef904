// Stand-in for io.reactivex.internal.operators.observable.ObservableFromIterable of RxJava 2, under the shortened name that this code uses.
package q.a.r.e.e;

import io.reactivex.internal.operators.observable.ObservableFromIterable;

public final class m_2<T> extends q.a.f<T> {
    public m_2(Iterable<? extends T> source) {
        super(new ObservableFromIterable<>(source));
    }
}
