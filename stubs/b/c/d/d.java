// Stand-in for com.google.gson.FieldNamingPolicy of Gson 2.8.9, under the shortened name that this code uses.
package b.c.d;

import com.google.gson.FieldNamingPolicy;

/** FieldNamingPolicy is an enum: this carries a real constant. */
public final class d {
    public static final d IDENTITY = new d(FieldNamingPolicy.IDENTITY);

    public final FieldNamingPolicy delegate;

    private d(FieldNamingPolicy delegate) {
        this.delegate = delegate;
    }
}
