// Stand-in for androidx.lifecycle.Observer of lifecycle-livedata-core, under the shortened name that this code uses.
package o.o;

import androidx.lifecycle.Observer;

public interface r_2<T> extends Observer<T> {
    /** onChanged */
    void a(T t);

    @Override
    default void onChanged(T t) {
        a(t);
    }
}
