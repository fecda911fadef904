// Stand-in for kotlin.text.Charsets of kotlin-stdlib, under the shortened name that this code uses.
package s.s;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

public final class a {
    public static final Charset a = Charsets.UTF_8;

    private a() {
    }
}
