// Stand-in for androidx.lifecycle.ViewModelProvider of lifecycle-viewmodel, under the shortened name that this code uses.
package o.o;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Only the nested Factory is used under this name; no provider object is made through it. */
public final class b0 {
    private b0() {
    }

    /** Stand-in for ViewModelProvider.Factory. */
    public interface b_2 extends ViewModelProvider.Factory {
        /** create */
        <T extends z_2> T a(Class<T> modelClass);

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        default <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) a((Class) modelClass);
        }
    }
}
