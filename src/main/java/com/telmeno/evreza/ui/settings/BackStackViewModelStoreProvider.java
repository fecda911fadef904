/*
 * Supplies the ViewModelStore for a view model from a lazily resolved navigation back stack entry,
 * so the view model lives as long as that entry rather than the fragment. Kinds 0 and 1 run
 * identical code, and any other kind throws a NullPointerException.
 */
package com.telmeno.evreza.ui.settings;

import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackStackViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final int kind;
    public final Object backStackEntry;
    public final Object extra;

    public BackStackViewModelStoreProvider(int kind, Object backStackEntry, Object extra) {
        super(0);
        this.kind = kind;
        this.backStackEntry = backStackEntry;
        this.extra = extra;
    }

    @Override
    public final ViewModelStore invoke() {
        switch (this.kind) {
            case 0: {
                // Reading the Lazy here resolves the entry, unless the factory provider that
                // shares it already has.
                NavBackStackEntry entry = (NavBackStackEntry) ((Lazy) this.backStackEntry).getValue();
                ViewModelStore store = entry.getViewModelStore();
                return store;
            }
            case 1: {
                NavBackStackEntry entry = (NavBackStackEntry) ((Lazy) this.backStackEntry).getValue();
                ViewModelStore store = entry.getViewModelStore();
                return store;
            }
            default:
                throw null;
        }
    }
}
