// Stand-in for io.reactivex.Single of RxJava 2, under the shortened name that this code uses.
package q.a;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.util.Objects;

/** A real Single that wraps a real SingleSource (see q.a.f for the crossing). */
public class l<T> extends Single<T> {
    private final SingleSource<T> source;

    protected l(SingleSource<T> source) {
        this.source = Objects.requireNonNull(source, "source is null");
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }

    /** toObservable */
    public final f<T> d() {
        return f.wrap(toObservable());
    }
}
