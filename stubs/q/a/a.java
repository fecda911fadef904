// Stand-in for io.reactivex.Completable of RxJava 2, under the shortened name that this code uses.
package q.a;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

import java.util.Objects;

/** A real Completable that wraps a real CompletableSource (see q.a.f for the crossing). */
public class a extends Completable {
    private final CompletableSource source;

    protected a(CompletableSource source) {
        this.source = Objects.requireNonNull(source, "source is null");
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
