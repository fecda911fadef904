// Stand-in for io.reactivex.android.schedulers.AndroidSchedulers of RxAndroid 2, under the shortened name that this code uses.
package q.a.n.a;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a {
    private a() {
    }

    /** mainThread */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
