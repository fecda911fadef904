// Stand-in for timber.log.Timber of Timber 4.7.1, under the shortened name that this code uses.
package a0.a;

import timber.log.Timber;

/** Static logging calls, handed to Timber and so to every tree planted there. */
public final class a {
    /** Timber's own tree (Timber.asTree()): each call reaches every planted tree. */
    public static final b_2 c = new b_2() {
        @Override
        public void d(String message, Object... args) {
            Timber.d(message, args);
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            if (tag != null) {
                Timber.tag(tag);
            }
            Timber.log(priority, message);
        }
    };

    private a() {
    }

    public static void a(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void b(Throwable t) {
        Timber.e(t);
    }

    public static void c(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void d(String message, Object... args) {
        Timber.i(message, args);
    }

    /** Timber.tag: the next call made on any planted tree, on this thread, carries this tag. */
    public static b_2 e(String tag) {
        Timber.tag(tag);
        return c;
    }

    public static void f(String message, Object... args) {
        Timber.w(message, args);
    }

    /** Stand-in for timber.log.Timber.Tree of Timber 4.7.1, under the shortened name that this code uses. */
    public abstract static class b_2 extends Timber.Tree {
        public void a(String message, Object... args) {
            d(message, args);
        }
    }
}
