// Stand-in for androidx.lifecycle.ViewModel of lifecycle-viewmodel, under the shortened name that this code uses.
package o.o;

import androidx.lifecycle.ViewModel;

public abstract class z_2 extends ViewModel {
    /** onCleared */
    protected void a() {
    }

    @Override
    protected void onCleared() {
        a();
    }
}
