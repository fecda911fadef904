// Stand-in for the measurement hub behind FirebaseAnalytics (firebase-analytics), under the
// shortened name that this code uses: it records the user properties it is given.
package b.c.a.b.f.e;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class h {
    public final Map<String, String> userProperties = new ConcurrentHashMap<>();

    /** Runs the measurement tasks; here in the caller's thread. */
    public final Executor c_3 = Runnable::run;
}
