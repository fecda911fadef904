// Stand-in for net.openid.appauth.internal.Logger of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a.w;

import net.openid.appauth.internal.Logger;

/** Logger is final: a is debug, f is warn, d() the instance, whose e(...) is log(...). */
public final class a {
    private final Logger delegate;

    private a(Logger delegate) {
        this.delegate = delegate;
    }

    public static void a(String format, Object... args) {
        Logger.debug(format, args);
    }

    public static void f(String format, Object... args) {
        Logger.warn(format, args);
    }

    public static a d() {
        return new a(Logger.getInstance());
    }

    public void e(int level, Throwable tr, String format, Object... args) {
        delegate.log(level, tr, format, args);
    }
}
