// Stand-in for android.support.customtabs.ICustomTabsCallback.Stub of browser, under the shortened name that this code uses.
package n.a.a.a;

import android.support.customtabs.ICustomTabsCallback;

public abstract class a_2 extends ICustomTabsCallback.Stub {
}
