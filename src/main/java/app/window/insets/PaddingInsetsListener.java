package app.window.insets;

import android.view.View;
import android.view.WindowInsets;

import s.o.b.q_2;

/**
 * This listener passes on the insets to the listener lambda supplied.
 */
public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {

    public final q_2 listener;
    public final InitialPadding padding;

    public PaddingInsetsListener(q_2 listener, InitialPadding padding) {
        this.listener = listener;
        this.padding = padding;
    }

    /**
     * The same padding baseline is passed on every call, and the insets are returned unchanged.
     */
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        listener.a(v, insets, padding);
        return insets;
    }
}
