// Stand-in for io.reactivex.internal.operators.observable.ObservableMap of RxJava 2, under the shortened name that this code uses.
package q.a.r.e.e;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableMap;

public final class q_2<T, U> extends q.a.f<U> {
    public q_2(ObservableSource<T> source, Function<? super T, ? extends U> function) {
        super(new ObservableMap<>(source, function));
    }
}
