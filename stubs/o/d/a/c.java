// Stand-in for androidx.browser.customtabs.CustomTabsIntent of browser, under the shortened name that this code uses.
package o.d.a;

import android.content.Intent;
import android.os.Bundle;

/** The real class is final with a package-private constructor; this holds the same two parts. */
public final class c {
    public final Intent intent;
    public final Bundle startAnimationBundle;

    public c(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }
}
