package app.window.insets;

import android.view.View;

import s.o.c.i;

/**
 * Invokes requestApplyInsets() once when a view is attached to the window.
 */
public final class ApplyInsetsOnAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
        i.e(v, "v");
        // Removed first, so a later reattach does not request insets again.
        v.removeOnAttachStateChangeListener(this);
        v.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        i.e(v, "v");
    }
}
