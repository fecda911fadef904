// Stand-in for kotlin.jvm.functions.Function3 of kotlin-stdlib, under the shortened name that this code uses.
package s.o.b;

import kotlin.jvm.functions.Function3;

/**
 * App classes implement a (the shortened invoke); real callers reach it through invoke. A real
 * Function3 (a Kotlin lambda) is turned into one with wrap, so app code can call a on it.
 */
public interface q_2<P1, P2, P3, R> extends Function3<P1, P2, P3, R> {
    R a(P1 p1, P2 p2, P3 p3);

    @Override
    default R invoke(P1 p1, P2 p2, P3 p3) {
        return a(p1, p2, p3);
    }

    @SuppressWarnings("unchecked")
    static <P1, P2, P3, R> q_2<P1, P2, P3, R> wrap(Function3<? super P1, ? super P2, ? super P3, ? extends R> function) {
        if (function instanceof q_2) {
            return (q_2<P1, P2, P3, R>) function;
        }
        return function::invoke;
    }
}
