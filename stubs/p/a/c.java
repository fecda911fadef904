// Stand-in for dagger.android.DaggerBroadcastReceiver of dagger-android, under the shortened name that this code uses.
package p.a;

import dagger.android.DaggerBroadcastReceiver;

public abstract class c extends DaggerBroadcastReceiver {
}
