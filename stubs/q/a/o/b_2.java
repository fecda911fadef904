// Stand-in for io.reactivex.disposables.Disposable of RxJava 2, under the shortened name that this code uses.
package q.a.o;

import io.reactivex.disposables.Disposable;

public interface b_2 extends Disposable {
    /** dispose */
    default void f() {
        dispose();
    }

    /** isDisposed */
    default boolean j() {
        return isDisposed();
    }

    /** Takes a real Disposable (as subscribe returns it) under this type. */
    static b_2 wrap(Disposable disposable) {
        if (disposable instanceof b_2) {
            return (b_2) disposable;
        }
        return new b_2() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
