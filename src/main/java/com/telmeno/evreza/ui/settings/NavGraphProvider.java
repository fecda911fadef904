/*
 * Resolves the NavBackStackEntry of the user navigation graph from the NavController that hosts a
 * fragment; SettingsFragment wraps it in a Lazy so the lookup runs once, on first use.
 */
package com.telmeno.evreza.ui.settings;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.telmeno.evreza.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavGraphProvider extends Lambda<NavBackStackEntry> implements Function0<NavBackStackEntry> {
    public final int kind;
    public final int graphId;
    public final Object fragment;

    public NavGraphProvider(int kind, int graphId, Object fragment) {
        super(0);
        this.kind = kind;
        this.graphId = graphId;
        this.fragment = fragment;
    }

    @Override
    public final NavBackStackEntry invoke() {
        switch (this.kind) {
            case 0:
                // Both kinds look up R.id.user_graph, so the two view models in SettingsFragment
                // land in the same entry's store. The Navigation library's getBackStackEntry
                // throws if that graph is not on the back stack.
                return NavHostFragment.findNavController((Fragment) this.fragment).getBackStackEntry(R.id.user_graph);
            case 1:
                return NavHostFragment.findNavController((Fragment) this.fragment).getBackStackEntry(R.id.user_graph);
            default:
                throw null;
        }
    }
}
