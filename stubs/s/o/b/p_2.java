// Stand-in for kotlin.jvm.functions.Function2 of kotlin-stdlib, under the shortened name that this code uses.
package s.o.b;

import kotlin.jvm.functions.Function2;

/** App classes implement b (the shortened invoke); real callers reach it through invoke. */
public interface p_2<P1, P2, R> extends Function2<P1, P2, R> {
    R b(P1 p1, P2 p2);

    @Override
    default R invoke(P1 p1, P2 p2) {
        return b(p1, p2);
    }
}
