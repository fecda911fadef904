// Stand-in for io.reactivex.internal.disposables.DisposableHelper of RxJava 2, under the shortened name that this code uses.
package q.a.r.a;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class b_2 {
    private b_2() {
    }

    /** dispose */
    public static boolean g(AtomicReference<Disposable> field) {
        return DisposableHelper.dispose(field);
    }
}
