// Stand-in for io.reactivex.internal.operators.observable.ObservableToListSingle of RxJava 2, under the shortened name that this code uses.
package q.a.r.e.e;

import io.reactivex.ObservableSource;
import io.reactivex.internal.operators.observable.ObservableToListSingle;

import java.util.List;

public final class f0<T> extends q.a.l<List<T>> {
    public f0(ObservableSource<T> source, int capacityHint) {
        super(new ObservableToListSingle<T, List<T>>(source, capacityHint));
    }
}
