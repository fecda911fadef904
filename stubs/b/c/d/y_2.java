// Stand-in for com.google.gson.LongSerializationPolicy of Gson 2.8.9, under the shortened name that this code uses.
package b.c.d;

import com.google.gson.LongSerializationPolicy;

/** LongSerializationPolicy is an enum: this carries a real constant. */
public final class y_2 {
    public static final y_2 DEFAULT = new y_2(LongSerializationPolicy.DEFAULT);

    public final LongSerializationPolicy delegate;

    private y_2(LongSerializationPolicy delegate) {
        this.delegate = delegate;
    }
}
