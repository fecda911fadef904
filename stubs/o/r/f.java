// Stand-in for androidx.navigation.NavBackStackEntry of navigation-common, under the shortened name that this code uses.
package o.r;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavBackStackEntry;

/**
 * The real class is final and made by NavController, so this wraps the entry that
 * NavController.getBackStackEntry returns, as the view-model owner the code uses it for.
 */
public final class f implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    private final NavBackStackEntry entry;

    public f(NavBackStackEntry entry) {
        this.entry = entry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return entry.getViewModelStore();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return entry.getDefaultViewModelProviderFactory();
    }
}
