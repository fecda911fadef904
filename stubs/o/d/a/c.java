// Stand-in for androidx.browser.customtabs.CustomTabsIntent of browser, under the shortened name that this code uses.
package o.d.a;

import android.content.Intent;
import android.os.Bundle;

/** The real class is final with a package-private constructor; this holds the same two parts. */
public final class c {
    /** intent */
    public final Intent a;
    /** startAnimationBundle */
    public final Bundle b;

    public c(Intent intent, Bundle startAnimationBundle) {
        this.a = intent;
        this.b = startAnimationBundle;
    }
}
