/*
 * Supplies a ViewModelStore on demand by resolving the lazy back stack entry and returning that
 * entry's store. View models built with it therefore live with the navigation entry rather than
 * the calling fragment.
 */
package app.car.ui;

import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class BackStackEntryLookup extends Lambda
        implements Function0 {
    public final Lazy navEntry;

    @Override
    public final ViewModelStore invoke() {
        // The first call resolves the lazy entry and later calls reuse it. A null entry or null
        // store fails the checks with an exception.
        NavBackStackEntry backStackEntry = (NavBackStackEntry) navEntry.getValue();
        Intrinsics.checkNotNullExpressionValue(backStackEntry, "backStackEntry");
        ViewModelStore store = backStackEntry.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "backStackEntry.viewModelStore");
        return store;
    }

    public BackStackEntryLookup(Lazy navEntry, KProperty navEntryProperty) {
        super(0);
        this.navEntry = navEntry;
    }
}
