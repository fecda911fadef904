/*
 * Shared, stateless failure listener for Play Services tasks that only logs the exception through
 * Timber. Callers can reuse INSTANCE.
 */
package app.ble;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class ScanFailureLogger implements OnFailureListener {
    public static final ScanFailureLogger INSTANCE = new ScanFailureLogger();

    public ScanFailureLogger() {
    }

    @Override
    public final void onFailure(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "it");
        Timber.e(exc);
    }
}
