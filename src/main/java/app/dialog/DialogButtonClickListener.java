package app.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener for dialog buttons.
 *
 * @param dialog The dialog to dismiss after handling the click.
 * @param listener The listener to fire.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;
    public final DialogInterface.OnClickListener listener;

    public DialogButtonClickListener(CustomAlertDialog customAlertDialog, DialogInterface.OnClickListener onClickListener) {
        this.dialog = customAlertDialog;
        this.listener = onClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener runs while the dialog is still showing and must not be null. Dismissal
        // follows.
        this.listener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
        this.dialog.dismiss();
    }
}
