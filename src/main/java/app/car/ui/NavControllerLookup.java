/*
 * Resolves the back stack entry for R.id.user_graph through the nav controller found from the
 * fragment. It throws if the fragment has no nav controller or if that graph is not on the back
 * stack.
 */
package app.car.ui;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.FragmentKt;

import com.telmeno.evreza.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavControllerLookup extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final NavBackStackEntry invoke() {
        return FragmentKt.findNavController(this.fragment).getBackStackEntry(R.id.user_graph);
    }

    public NavControllerLookup(Fragment fragment, int navGraphId) {
        super(0);
        this.fragment = fragment;
    }
}
