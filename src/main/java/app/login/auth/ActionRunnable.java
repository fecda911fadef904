/*
 * Adapts a Kotlin Function0 to Runnable: run invokes the action and throws if it returns null, so
 * Activity.runOnUiThread can execute it.
 */
package app.login.auth;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
    public final Function0 action;

    public ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
