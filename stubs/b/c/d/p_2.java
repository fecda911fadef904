// Stand-in for com.google.gson.JsonElement of Gson 2.8.9, under the shortened name that this code uses.
package b.c.d;

import com.google.gson.JsonElement;

/** A view of a real element: g() is getAsString(). */
public final class p_2 {
    private final JsonElement delegate;

    private p_2(JsonElement delegate) {
        this.delegate = delegate;
    }

    static p_2 wrap(JsonElement element) {
        return element == null ? null : new p_2(element);
    }

    public String g() {
        return delegate.getAsString();
    }
}
