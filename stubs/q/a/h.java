// Stand-in for io.reactivex.ObservableOnSubscribe of RxJava 2, under the shortened name that this code uses.
package q.a;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** The real emitter reaches a(...) as a q.a.r.e.e.c.a, the type the code casts it to. */
public interface h<T> extends ObservableOnSubscribe<T> {
    void a(g<T> emitter) throws Exception;

    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Exception {
        a(new q.a.r.e.e.c.a<>(emitter));
    }
}
