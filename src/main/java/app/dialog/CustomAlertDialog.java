package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.view.MaxHeightScrollView;

/**
 * A Custom Alert Dialog with configurable title, message, positive and negative buttons.
 */
public final class CustomAlertDialog extends AlertDialog {

    /**
     * Inflated layout that every setter writes into. It is only valid after buildView, which both
     * constructors call.
     */
    public View customView;
    /**
     * Compared with pixel values. A value of 0 or less leaves the message scroll view uncapped.
     */
    public int maxHeight = 0;

    /**
     * The constructor.
     *
     * @param ctx The context of the caller.
     */
    public CustomAlertDialog(Context ctx) {
        super(ctx, R.style.AlertDialogCustom);
        buildView();
    }

    /**
     * The constructor.
     *
     * @param ctx       The context of the caller.
     * @param maxHeight The maxHeight of the dialog.
     */
    public CustomAlertDialog(Context ctx, int maxHeight) {
        super(ctx, R.style.AlertDialogCustom);
        // Assigned before buildView, which reads it to size the scroll view.
        this.maxHeight = maxHeight;
        buildView();
    }

    /**
     * Generates a custom alert dialog view and replaces the default alert dialog view with it.
     */
    public final void buildView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        customView = inflater.inflate(R.layout.telmeno_alert_dialog, null);
        if (maxHeight > 0) {
            Resources r = getContext().getResources();
            float density = r.getDisplayMetrics().density;
            // Keeps 250dp for the rest of the dialog, converted to pixels. Density 2.0 gives
            // 500px, so a maxHeight of 1500 caps the message at 1000px.
            int extraSpace = (int) (250 * density);
            ((MaxHeightScrollView) customView.findViewById(R.id.messageScrollView)).setMaxHeight(maxHeight - extraSpace);
        }
        setView(customView);
    }

    @Override
    public void setMessage(CharSequence message) {
        AppCompatTextView messageTV = customView.findViewById(R.id.messageTV);
        messageTV.setText(message);
    }

    public final void setMessageResource(int bodyResource) {
        String message = getContext().getString(bodyResource);
        setMessage(message);
    }

    @Override
    public void setTitle(int titleResource) {
        AppCompatTextView titleTV = customView.findViewById(R.id.titleTV);
        String title = getContext().getString(titleResource);
        titleTV.setText(title);
    }

    /**
     * Set a positive button and its text for the dialog.
     * Use this method when you want to explicitly set the text on the positive button.
     *
     * @param textResource a resource string ID to set the text
     * @param clickListener the callback action to be launched when button is clicked
     */
    public final void setPositiveButton(int textResource, DialogInterface.OnClickListener clickListener) {
        // The listener is required, since DialogButtonClickListener calls it unconditionally
        // before dismissing.
        String buttonText = getContext().getString(textResource);
        MaterialButton button = customView.findViewById(R.id.acceptBtn);
        button.setText(buttonText);
        button.setOnClickListener(new DialogButtonClickListener(this, clickListener));
    }

    /**
     * Sets the negative button text and its functionality for the dialog.
     * Default functionality is to call dismiss on the dialog.
     *
     * @param textResource a resource string ID to set the negative button text
     * @param clickListener an optional listener for this button.
     */
    public final void setNegativeButton(int textResource, final DialogInterface.OnClickListener clickListener) {
        AppCompatButton button = customView.findViewById(R.id.cancelBtn);
        button.setVisibility(View.VISIBLE);
        button.setText(getContext().getString(textResource));
        button.setOnClickListener(v -> {
            // The listener is optional. The dialog is dismissed either way, after the listener
            // runs.
            if (clickListener != null) {
                clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            this.dismiss();
        });
        // Replaces the accept button's layout params from XML with wrap-content ones anchored to
        // dialogContainer by two constraints.
        final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.bottomToBottom = ((ConstraintLayout) customView.findViewById(R.id.dialogContainer)).getId();
        layoutParams.endToEnd = ((ConstraintLayout) customView.findViewById(R.id.dialogContainer)).getId();
        customView.findViewById(R.id.acceptBtn).setLayoutParams(layoutParams);
        MaterialButton acceptButton = customView.findViewById(R.id.acceptBtn);
        acceptButton.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.medium_margin));
    }
}
