// Stand-in for kotlin.jvm.functions.Function1 of kotlin-stdlib, under the shortened name that this code uses.
package s.o.b;

import kotlin.jvm.functions.Function1;

/** App classes implement d (the shortened invoke); real callers reach it through invoke. */
public interface l<P1, R> extends Function1<P1, R> {
    R d(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return d(p1);
    }
}
