/*
 * Asks the user to confirm signing out through a CustomAlertDialog and, only on confirmation,
 * calls logout on the fragment's session manager.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.prefs.SessionManager;
import app.dialog.CustomAlertDialog;

import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public LogoutClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.fragment.getContext();
        // When the fragment has no context, for example while it is not attached, no dialog is
        // shown.
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "it1");
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
            customAlertDialog.setTitle(R.string.logout);
            customAlertDialog.setMessageResource(R.string.logout_message);
            // A null listener means the cancel button only dismisses the dialog.
            customAlertDialog.setNegativeButton(R.string.cancel, null);
            customAlertDialog.setPositiveButton(R.string.yes_sign_out, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // deviceConfig is read when the user confirms, not when the dialog opens; if
                    // it was never set, a Kotlin uninitialized-property exception is thrown
                    // instead of logging out.
                    SessionManager deviceConfig = LogoutClickListener.this.fragment.deviceConfig;
                    if (deviceConfig != null) {
                        deviceConfig.logout();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("deviceConfig");
                    throw null;
                }
            });
            customAlertDialog.show();
        }
    }
}
