// Stand-in for net.openid.appauth.browser.BrowserMatcher of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a.u;

import net.openid.appauth.browser.AnyBrowserMatcher;
import net.openid.appauth.browser.BrowserMatcher;

public interface a extends BrowserMatcher {
    /** AnyBrowserMatcher.INSTANCE. */
    a a = AnyBrowserMatcher.INSTANCE::matches;
}
