// Stand-in for androidx.core.content.ContextCompat of core, under the shortened name that this code uses.
package o.i.c;

import androidx.core.content.ContextCompat;

public class a extends ContextCompat {
    /** sLock, read by the code where it inlined a ContextCompat call */
    public static final Object a = new Object();

    protected a() {
    }
}
