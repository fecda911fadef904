// Stand-in for io.reactivex.Observable of RxJava 2, under the shortened name that this code uses.
//
// Crossing: an f IS a real io.reactivex.Observable that wraps a real ObservableSource; each
// shortened operator calls the real operator and wraps its result, so Kotlin code, Retrofit and
// RxJava take an f as it is. A real Observable (from Kotlin code or Retrofit) enters a Java chain
// of shortened operators through f.wrap(...) on that line. Retrofit interfaces declare the real
// io.reactivex types, because RxJava2CallAdapterFactory adapts only those.
package q.a;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class f<T> extends Observable<T> {
    private final ObservableSource<T> source;

    protected f(ObservableSource<T> source) {
        this.source = Objects.requireNonNull(source, "source is null");
    }

    @SuppressWarnings("unchecked")
    public static <T> f<T> wrap(ObservableSource<T> source) {
        return source instanceof f ? (f<T>) source : new f<>(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** zip */
    public static <T1, T2, R> f<R> p(ObservableSource<? extends T1> source1, ObservableSource<? extends T2> source2,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return wrap(Observable.zip(source1, source2, zipper));
    }

    /** just */
    public static <T> f<T> g(T item) {
        return wrap(Observable.just(item));
    }

    /** timer */
    public static f<Long> o(long delay, TimeUnit unit) {
        return wrap(Observable.timer(delay, unit));
    }

    /** flatMap */
    public final <R> f<R> f(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return wrap(flatMap(mapper));
    }

    /** map */
    public final <R> f<R> h(Function<? super T, ? extends R> mapper) {
        return wrap(map(mapper));
    }

    /** The doOnEach(onNext, onError, onComplete, onAfterTerminate) behind doOnNext and doOnComplete. */
    public final f<T> c(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
            Action onAfterTerminate) {
        return wrap(RxJavaPlugins.onAssembly(new ObservableDoOnEach<>(this, onNext, onError, onComplete, onAfterTerminate)));
    }

    /** filter */
    public final f<T> e(Predicate<? super T> predicate) {
        return wrap(filter(predicate));
    }

    /** switchIfEmpty */
    public final f<T> n(ObservableSource<? extends T> other) {
        return wrap(switchIfEmpty(other));
    }

    /** replay(bufferSize): the result wraps a ConnectableObservable, for r(). */
    public final f<T> j(int bufferSize) {
        return wrap(replay(bufferSize));
    }

    /** refCount of the ConnectableObservable that this wraps (made by j). */
    public final f<T> r() {
        if (!(source instanceof ConnectableObservable)) {
            throw new IllegalStateException("r() (refCount) needs a ConnectableObservable, as j(int) makes");
        }
        return wrap(((ConnectableObservable<T>) source).refCount());
    }

    /** subscribeOn */
    public final f<T> m(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** observeOn */
    public final f<T> i(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** subscribe(onNext, onError, onComplete, onSubscribe) */
    public final q.a.o.b_2 k(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
            Consumer<? super Disposable> onSubscribe) {
        return q.a.o.b_2.wrap(subscribe(onNext, onError, onComplete, onSubscribe));
    }
}
