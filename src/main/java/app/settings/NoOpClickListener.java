/*
 * A dialog click listener that does nothing on any click; it holds no state, so the one shared
 * INSTANCE can be reused wherever such a listener is needed.
 */
package app.settings;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
