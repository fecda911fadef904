/*
 * Dialog click listener that does nothing, for buttons whose click should only close the dialog.
 * One instance is created in the static initializer and shared as INSTANCE.
 */
package app.car.ui;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    static {
        NoOpDialogListener listener = new NoOpDialogListener();
        INSTANCE = listener;
    }
}
