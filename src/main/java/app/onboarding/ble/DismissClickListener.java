/*
 * A shared dialog click listener whose onClick does nothing, so a button given INSTANCE adds no
 * action of its own.
 */
package app.onboarding.ble;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
