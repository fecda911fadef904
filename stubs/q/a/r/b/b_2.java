// Stand-in for io.reactivex.internal.functions.ObjectHelper of RxJava 2, under the shortened name that this code uses.
package q.a.r.b;

import io.reactivex.internal.functions.ObjectHelper;

public final class b_2 {
    private b_2() {
    }

    /** verifyPositive */
    public static int a(int value, String paramName) {
        return ObjectHelper.verifyPositive(value, paramName);
    }
}
