// Stand-in for io.reactivex.functions.Consumer of RxJava 2, under the shortened name that this code uses.
package q.a.q;

import io.reactivex.functions.Consumer;

public interface c<T> extends Consumer<T> {
    void d(T t) throws Exception;

    @Override
    default void accept(T t) throws Exception {
        d(t);
    }
}
