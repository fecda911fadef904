// Stand-in for com.google.gson.JsonObject of Gson 2.8.9, under the shortened name that this code uses.
package b.c.d;

import com.google.gson.JsonObject;

/** JsonObject is final: wrap(object) gives a view whose i(name) is get(name). */
public final class s_2 {
    private final JsonObject delegate;

    private s_2(JsonObject delegate) {
        this.delegate = delegate;
    }

    public static s_2 wrap(JsonObject object) {
        return object == null ? null : new s_2(object);
    }

    public p_2 i(String memberName) {
        return p_2.wrap(delegate.get(memberName));
    }
}
