// Stand-in for com.google.gson.internal.bind.TypeAdapters of Gson 2.8.9, under the shortened name that this code uses.
package b.c.d.d0.a0;

import com.google.gson.internal.bind.TypeAdapters;

import b.c.d.a0_2;

public final class o_2 {
    /** TypeAdapters.CLASS. */
    @SuppressWarnings("rawtypes")
    public static final a0_2<Class> a_5 = new a0_2<>(TypeAdapters.CLASS);

    private o_2() {
    }
}
