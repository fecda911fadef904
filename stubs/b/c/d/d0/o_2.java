// Stand-in for com.google.gson.internal.Excluder of Gson 2.8.9, under the shortened name that this code uses.
package b.c.d.d0;

import com.google.gson.internal.Excluder;

/** Excluder is final: this carries a real one; A is Excluder.DEFAULT. */
public final class o_2 {
    public static final o_2 A = new o_2(Excluder.DEFAULT);

    public final Excluder delegate;

    private o_2(Excluder delegate) {
        this.delegate = delegate;
    }
}
