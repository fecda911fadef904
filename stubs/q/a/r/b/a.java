// Stand-in for io.reactivex.internal.functions.Functions of RxJava 2, under the shortened name that this code uses.
package q.a.r.b;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/** c and d are assigned to the shortened types, so they hand on to the real constants; e is the real one. */
public final class a {
    /** EMPTY_ACTION */
    public static final q.a.q.a c = Functions.EMPTY_ACTION::run;
    /** emptyConsumer() */
    public static final q.a.q.c<Object> d = Functions.emptyConsumer()::accept;
    /** ON_ERROR_MISSING */
    public static final Consumer<Throwable> e = Functions.ON_ERROR_MISSING;

    private a() {
    }
}
