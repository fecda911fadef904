// Stand-in for io.reactivex.schedulers.Schedulers of RxJava 2, under the shortened name that this code uses.
package q.a.u;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a {
    /** io() */
    public static final Scheduler b_4 = Schedulers.io();
    /** computation() */
    public static final Scheduler a_5 = Schedulers.computation();

    private a() {
    }
}
