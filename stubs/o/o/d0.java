// Stand-in for androidx.lifecycle.ViewModelStoreOwner of lifecycle-viewmodel, under the shortened name that this code uses.
package o.o;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public interface d0 extends ViewModelStoreOwner {
    /** getViewModelStore */
    default ViewModelStore h() {
        return getViewModelStore();
    }
}
