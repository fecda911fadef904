// Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager of localbroadcastmanager, under the shortened name that this code uses.
package o.q.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The real class is final with a private constructor, so this wraps the real instance. */
public final class a {
    private final LocalBroadcastManager manager;

    private a(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** getInstance */
    public static a a(Context context) {
        return new a(LocalBroadcastManager.getInstance(context));
    }

    /** registerReceiver */
    public void b(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /** unregisterReceiver */
    public void d(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
