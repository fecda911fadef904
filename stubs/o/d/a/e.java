// Stand-in for androidx.browser.customtabs.CustomTabsSession of browser, under the shortened name that this code uses.
package o.d.a;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsCallback;

/** The real class is final with a package-private constructor; this holds the same three parts. */
public final class e {
    public final b_2.Service service;
    public final ICustomTabsCallback callback;
    public final ComponentName componentName;

    public e(b_2.Service service, ICustomTabsCallback callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }
}
