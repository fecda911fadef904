/*
 * Supplies a navigation back stack entry on demand: each invoke asks the NavController found from
 * the held fragment for the user_graph entry, so that fragment must sit inside a NavHostFragment.
 */
package app.onboarding.ble;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.telmeno.evreza.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the back stack entry of the user_graph navigation graph.
 */
public final class BackStackEntryProvider
extends Lambda<NavBackStackEntry>
implements Function0<NavBackStackEntry> {
    public final Fragment fragment;

    public BackStackEntryProvider(Fragment fragment, int graphId) {
        // Arity zero matches the no-argument invoke of Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public NavBackStackEntry invoke() {
        return NavHostFragment.findNavController(this.fragment).getBackStackEntry(R.id.user_graph);
    }
}
