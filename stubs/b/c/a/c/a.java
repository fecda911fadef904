// Stand-in for an R8-merged static helper class (MaterialColors.getColor of material, and the generated global action to the user graph), under the shortened name that this code uses.
package b.c.a.c;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

public final class a {
    private a() {
    }

    /** MaterialColors.getColor(context, colorAttribute, defaultValue) */
    public static int P(Context context, int colorAttributeResId, int defaultValue) {
        return MaterialColors.getColor(context, colorAttributeResId, defaultValue);
    }

    /** The navigation graph's generated global action to the user graph. */
    public static o.r.a g() {
        return app.navigation.main.directions.GlobalDirections.actionGlobalUserGraph();
    }
}
