/*
 * Supplies the ViewModelProvider.Factory for a view model whose store lives in a navigation back
 * stack entry. SettingsFragment hands it to createViewModelLazy, which calls invoke when the view
 * model is first requested. A factory from the caller-given provider takes precedence, and the
 * back stack entry's default factory is the fallback. Kinds 0 and 1 run identical code.
 */
package com.telmeno.evreza.ui.settings;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackStackViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final int kind;
    /**
     * A Function0 that yields the preferred factory, or null to go straight to the entry's default
     * factory.
     */
    public final Object factoryProvider;
    /**
     * A kotlin Lazy of the NavBackStackEntry, shared with the matching
     * BackStackViewModelStoreProvider so both resolve the same entry.
     */
    public final Object backStackEntry;
    public final Object extra;

    public BackStackViewModelFactoryProvider(int kind, Object factoryProvider, Object backStackEntry, Object extra) {
        super(0);
        this.kind = kind;
        this.factoryProvider = factoryProvider;
        this.backStackEntry = backStackEntry;
        this.extra = extra;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        switch (this.kind) {
            case 0: {
                Function0 provider = (Function0) this.factoryProvider;
                ViewModelProvider.Factory factory;
                if (provider != null) {
                    factory = (ViewModelProvider.Factory) provider.invoke();
                    // A provider that returns null also falls through to the default factory.
                    if (factory != null) {
                        return factory;
                    }
                }
                // The Lazy is forced only on this fallback path, so the back stack lookup may
                // first run here.
                NavBackStackEntry entry = (NavBackStackEntry) ((Lazy) this.backStackEntry).getValue();
                factory = entry.getDefaultViewModelProviderFactory();
                return factory;
            }
            case 1: {
                Function0 provider = (Function0) this.factoryProvider;
                ViewModelProvider.Factory factory;
                if (provider != null) {
                    factory = (ViewModelProvider.Factory) provider.invoke();
                    if (factory != null) {
                        return factory;
                    }
                }
                NavBackStackEntry entry = (NavBackStackEntry) ((Lazy) this.backStackEntry).getValue();
                factory = entry.getDefaultViewModelProviderFactory();
                return factory;
            }
            default:
                // throw null raises a NullPointerException for any kind other than 0 or 1.
                throw null;
        }
    }
}
