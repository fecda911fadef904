// Stand-in for androidx.browser.customtabs.CustomTabsClient of browser, under the shortened name that this code uses.
package o.d.a;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.List;

/**
 * Wraps a real client. The code reaches the client's private browser service and its component
 * name; here service is a view of the browser service through the client's public API: newSession
 * makes a real session, mayLaunchUrl pre-loads a URL on it, and serviceComponentName is the browser
 * package that session names. The browser
 * knows that session by the library's own callback binder (which stays private), not by the one
 * the code puts into its intent, so the page opens without being tied to the warmed-up session.
 */
public final class b_2 {
    public final Service service;
    public ComponentName serviceComponentName;

    public b_2(CustomTabsClient client) {
        this.service = new Service(client);
    }

    /** Stands for the browser's ICustomTabsService. */
    public final class Service {
        private final CustomTabsClient client;
        private CustomTabsSession session;

        Service(CustomTabsClient client) {
            this.client = client;
        }

        public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
            session = client.newSession(null);
            if (session == null) {
                return false;
            }
            String browserPackage = new CustomTabsIntent.Builder(session).build().intent.getPackage();
            serviceComponentName = browserPackage == null ? null : new ComponentName(browserPackage, "");
            return true;
        }

        public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles)
                throws RemoteException {
            return session != null && session.mayLaunchUrl(url, extras, otherLikelyBundles);
        }
    }
}
