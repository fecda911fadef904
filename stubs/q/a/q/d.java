// Stand-in for io.reactivex.functions.Function of RxJava 2, under the shortened name that this code uses.
package q.a.q;

import io.reactivex.functions.Function;

public interface d<T, R> extends Function<T, R> {
    R a(T t) throws Exception;

    @Override
    default R apply(T t) throws Exception {
        return a(t);
    }
}
