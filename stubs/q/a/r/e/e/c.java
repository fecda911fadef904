// Stand-in for io.reactivex.internal.operators.observable.ObservableCreate of RxJava 2, under the shortened name that this code uses.
package q.a.r.e.e;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Cancellable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Only its emitter is named by the code. The real ObservableCreate.CreateEmitter is package-private,
 * so {@link a} wraps the real emitter that q.a.h hands on, and the code's direct calls on the
 * emitter's observer ({@code y}) go through that emitter. Its reference holds the real emitter, so
 * q.a.r.a.b_2.g (DisposableHelper.dispose) disposes it.
 */
public final class c {
    private c() {
    }

    /** Stand-in for ObservableCreate.CreateEmitter. */
    public static final class a<T> extends AtomicReference<Disposable> implements q.a.g<T> {
        private final ObservableEmitter<T> emitter;
        /** The downstream observer: y.e = onNext, y.c = onComplete. */
        public final Downstream<T> y;

        public a(ObservableEmitter<T> emitter) {
            super(emitter instanceof Disposable ? (Disposable) emitter : Disposables.empty());
            this.emitter = emitter;
            this.y = new Downstream<>(emitter);
        }

        /** isDisposed */
        public boolean j() {
            return emitter.isDisposed();
        }

        /** onError */
        public void a(Throwable error) {
            emitter.onError(error);
        }

        @Override
        public void onNext(T value) {
            emitter.onNext(value);
        }

        @Override
        public void onError(Throwable error) {
            emitter.onError(error);
        }

        @Override
        public void onComplete() {
            emitter.onComplete();
        }

        @Override
        public void setDisposable(Disposable d) {
            emitter.setDisposable(d);
        }

        @Override
        public void setCancellable(Cancellable cancellable) {
            emitter.setCancellable(cancellable);
        }

        @Override
        public boolean isDisposed() {
            return emitter.isDisposed();
        }

        @Override
        public ObservableEmitter<T> serialize() {
            return emitter.serialize();
        }

        @Override
        public boolean tryOnError(Throwable error) {
            return emitter.tryOnError(error);
        }
    }

    public static final class Downstream<T> {
        private final ObservableEmitter<T> emitter;

        Downstream(ObservableEmitter<T> emitter) {
            this.emitter = emitter;
        }

        /** onNext */
        public void e(T value) {
            emitter.onNext(value);
        }

        /** onComplete */
        public void c() {
            emitter.onComplete();
        }
    }
}
