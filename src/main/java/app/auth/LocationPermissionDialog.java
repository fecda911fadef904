/*
 * Shows at most one location-permission dialog at a time, tracked in the dialog field. It is
 * either a request dialog whose button calls proceed() on a PermissionsDispatcher request, or a
 * settings dialog that can open this app's system details screen. Each show method does nothing
 * while the field is set, and the button and cancel handlers clear it so a later call can show
 * again.
 */
package app.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.dialog.CustomAlertDialog;

import com.telmeno.evreza.R;
import permissions.dispatcher.PermissionRequest;

import permissions.dispatcher.PermissionRequest;

public final class LocationPermissionDialog {

    /**
     * Shared by both show methods, so an open settings dialog also blocks a request dialog and the
     * reverse. It is assigned right after show().
     */
    public CustomAlertDialog dialog;

    /** Show the settings dialog if not already shown.*/
    public final void showSettingsDialog(Context context, boolean cancelable) {
        if (dialog == null) {
            CustomAlertDialog dialog = new CustomAlertDialog(context);

            dialog.setCancelable(cancelable);
            dialog.setTitle(R.string.location_permission_title);
            dialog.setMessageResource(R.string.location_permission_settings_body);
            dialog.setPositiveButton(R.string.settings, new PermissionDialogClickListener(0,
                this, context, cancelable));
            // Only a cancelable dialog gets a Cancel button and a cancel listener; a
            // non-cancelable one has its field cleared only by the Settings button's handler.
            if (cancelable) {
                dialog.setNegativeButton(R.string.cancel, new PermissionDialogClickListener(1,
                    this, context, cancelable));
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface it) {
                        // Without this, a back press or outside tap would leave the field set and
                        // block every later dialog.
                        LocationPermissionDialog.this.dialog = null;
                    }
                });
            }
            dialog.show();
            this.dialog = dialog;
        }
    }

    /** Show the request dialog if not already shown.*/
    public final void showRequestDialog(Context context, final PermissionRequest request) {
        if (dialog == null) {
            CustomAlertDialog dialog = new CustomAlertDialog(context);

            // Not cancelable, so the Understood button is its one exit, and that button calls
            // proceed() before clearing the field.
            dialog.setCancelable(false);
            dialog.setTitle(R.string.location_permission_title);
            dialog.setMessageResource(R.string.location_permission_body);
            dialog.setPositiveButton(R.string.understood, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    request.proceed();
                    LocationPermissionDialog.this.dialog = null;
                }
            });
            dialog.show();
            this.dialog = dialog;
        }
    }

    /**
     * One listener class serves both settings-dialog buttons, chosen by mode; owner and context
     * are held as Object and cast back in onClick.
     */
    public static final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
        // 0 opens the app settings, 1 only closes the dialog.
        public final int mode;
        public final Object owner;
        public final Object context;
        public final boolean cancelable;

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            switch (mode) {
                case 0:
                    Context appContext = (Context) context;
                    // Builds a package: URI from the context's package name so the system opens
                    // this app's details screen.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", appContext.getPackageName(), null));
                    appContext.startActivity(intent);
                    ((LocationPermissionDialog) owner).dialog = null;
                    return;
                case 1:
                    ((LocationPermissionDialog) owner).dialog = null;
                    return;
                default:
                    throw null;
            }
        }

        public PermissionDialogClickListener(int mode, Object owner, Object context, boolean cancelable) {
            this.mode = mode;
            this.owner = owner;
            this.context = context;
            this.cancelable = cancelable;
        }
    }
}
