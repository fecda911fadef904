// Stand-in for androidx.appcompat.content.res.AppCompatResources of appcompat-resources, under the shortened name that this code uses.
package o.b.d.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** The real class is final and all static; this hands its calls on. */
public final class a {
    private a() {
    }

    /** getDrawable */
    public static Drawable a(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
