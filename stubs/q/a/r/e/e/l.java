// Stand-in for io.reactivex.internal.operators.observable.ObservableFromCallable of RxJava 2, under the shortened name that this code uses.
package q.a.r.e.e;

import io.reactivex.internal.operators.observable.ObservableFromCallable;

import java.util.concurrent.Callable;

public final class l<T> extends q.a.f<T> {
    public l(Callable<? extends T> callable) {
        super(new ObservableFromCallable<>(callable));
    }
}
