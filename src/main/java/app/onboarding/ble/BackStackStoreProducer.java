/*
 * Supplies the view-model store of a navigation back stack entry as a no-argument Kotlin function
 * object, for a view model scoped to that entry.
 */
package app.onboarding.ble;

import app.navigation.BackStackEntries;

import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

/**
 * Uses the ViewModel store of the provided back stack entry.
 */
public final class BackStackStoreProducer
extends Lambda<ViewModelStore>
implements Function0<ViewModelStore> {
    public final Lazy backStackEntry;

    public BackStackStoreProducer(Lazy backStackEntry, KProperty<?> property) {
        super(0);
        this.backStackEntry = backStackEntry;
    }

    @Override
    public ViewModelStore invoke() {
        // The Lazy entry is read on every call, and BackStackEntries null-checks both the entry
        // and its store.
        return BackStackEntries.getViewModelStore((NavBackStackEntry) this.backStackEntry.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
    }
}
