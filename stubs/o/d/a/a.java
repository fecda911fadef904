// Stand-in for the session callback (an anonymous ICustomTabsCallback.Stub) that androidx.browser.customtabs.CustomTabsClient makes, of browser, under the shortened name that this code uses.
package o.d.a;

import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.ICustomTabsCallback;

/** The session is made without a CustomTabsCallback, so every event is dropped, as the real wrapper does. */
public final class a extends ICustomTabsCallback.Stub {
    public a(b_2 client) {
    }

    @Override
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }

    @Override
    public void extraCallback(String callbackName, Bundle args) {
    }

    @Override
    public Bundle extraCallbackWithResult(String callbackName, Bundle args) {
        return null;
    }

    @Override
    public void onMessageChannelReady(Bundle extras) {
    }

    @Override
    public void onPostMessage(String message, Bundle extras) {
    }

    @Override
    public void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) {
    }
}
