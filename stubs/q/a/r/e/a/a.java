// Stand-in for io.reactivex.internal.operators.completable.CompletableFromObservable of RxJava 2, under the shortened name that this code uses.
package q.a.r.e.a;

import io.reactivex.ObservableSource;
import io.reactivex.internal.operators.completable.CompletableFromObservable;

public final class a<T> extends q.a.a {
    public a(ObservableSource<T> observable) {
        super(new CompletableFromObservable<>(observable));
    }
}
