// Stand-in for io.reactivex.ObservableEmitter of RxJava 2, under the shortened name that this code uses.
package q.a;

import io.reactivex.ObservableEmitter;

public interface g<T> extends ObservableEmitter<T> {
}
