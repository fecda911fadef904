/*
 * Adapts a three-argument lambda to the platform insets listener. Each time insets are dispatched,
 * it calls the lambda with the view, the insets and the padding stored at construction.
 */
package app.window.insets;

import android.view.View;
import android.view.WindowInsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * This listener passes on the insets to the listener lambda supplied.
 */
public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {

    public final Function3<? super View, ? super WindowInsets, ? super InitialPadding, Unit> listener;
    /**
     * The same object is passed on every dispatch, so the lambda always works from this stored
     * padding, whatever padding the view has since.
     */
    public final InitialPadding padding;

    public PaddingInsetsListener(Function3<? super View, ? super WindowInsets, ? super InitialPadding, Unit> listener, InitialPadding padding) {
        this.listener = listener;
        this.padding = padding;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        listener.invoke(v, insets, padding);
        // The insets are returned unchanged; this listener consumes none of them.
        return insets;
    }
}
