package app.login.auth;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a zero-argument action to Runnable for Activity.runOnUiThread.
 */
public final class ActionRunnable implements Runnable {
    public final s.o.b.a action;

    public ActionRunnable(s.o.b.a action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
