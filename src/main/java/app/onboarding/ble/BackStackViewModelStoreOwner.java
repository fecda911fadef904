package app.onboarding.ble;

import app.navigation.BackStackEntries;

import androidx.lifecycle.ViewModelStore;

/**
 * Uses the ViewModel store of the provided back stack entry.
 */
public final class BackStackViewModelStoreOwner
extends s.o.c.j
implements s.o.b.a<ViewModelStore> {
    public final s.c $navGraph;

    public BackStackViewModelStoreOwner(s.c c2, s.q.f property) {
        super(0);
        this.$navGraph = c2;
    }

    @Override
    public ViewModelStore invoke() {
        // View models come from the back stack entry's store, not this fragment's, so they are
        // shared across the graph.
        return BackStackEntries.getViewModelStore((o.r.f) this.$navGraph.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
    }
}
