/*
 * Handles a failed location settings check. When the failure is resolvable, it starts the system
 * resolution dialog on the activity with the REQUEST_LOCATION_SETTINGS request code, so the answer
 * arrives in that activity's result callback. Other failures get no handling.
 */
package app.car.ui;

import android.content.IntentSender;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.telmeno.evreza.ui.main.NavActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ResolutionFailureListener implements OnFailureListener {
    public final FragmentActivity activity;

    @Override
    public final void onFailure(Exception e) {
        Intrinsics.checkNotNullParameter(e, "exception");
        if (e instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(activity, NavActivity.REQUEST_LOCATION_SETTINGS);
            } catch (IntentSender.SendIntentException ignored) {
                return;
            }
        }

    }

    public ResolutionFailureListener(FragmentActivity activity) {
        this.activity = activity;
    }
}
