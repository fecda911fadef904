package app.navigation;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null-checked reads of a back stack entry's view-model store and default factory, which the
 * view-model lazies of the user graph's screens share. The two strings name the entry and the
 * value read, for the message of the null check.
 */
public final class BackStackEntries {
    private BackStackEntries() {
    }

    @SuppressWarnings("deprecation")
    public static ViewModelStore getViewModelStore(ViewModelStoreOwner backStackEntry, String entryName, String valueName) {
        Intrinsics.checkExpressionValueIsNotNull(backStackEntry, entryName);
        ViewModelStore store = backStackEntry.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, valueName);
        return store;
    }

    /** The entry's default factory. */
    @SuppressWarnings("deprecation")
    public static ViewModelProvider.Factory getDefaultFactory(HasDefaultViewModelProviderFactory backStackEntry, String entryName, String valueName) {
        Intrinsics.checkExpressionValueIsNotNull(backStackEntry, entryName);
        ViewModelProvider.Factory factory = backStackEntry.getDefaultViewModelProviderFactory();
        Intrinsics.checkExpressionValueIsNotNull(factory, valueName);
        return factory;
    }
}
