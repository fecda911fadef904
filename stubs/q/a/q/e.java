// Stand-in for io.reactivex.functions.Predicate of RxJava 2, under the shortened name that this code uses.
package q.a.q;

import io.reactivex.functions.Predicate;

public interface e<T> extends Predicate<T> {
    boolean a(T t) throws Exception;

    @Override
    default boolean test(T t) throws Exception {
        return a(t);
    }
}
