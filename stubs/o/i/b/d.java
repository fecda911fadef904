// Stand-in for an R8-merged static helper class (Room.databaseBuilder, CursorUtil.getColumnIndexOrThrow, NavHostFragment.findNavController, FragmentViewModelLazyKt.createViewModelLazy), under the shortened name that this code uses.
package o.i.b;

import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.room.Room;
import androidx.room.util.CursorUtil;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class d {
    private d() {
    }

    /** FragmentViewModelLazyKt.createViewModelLazy; the Lazy is handed out as s.c. */
    public static <VM extends ViewModel> s.c<VM> m(Fragment fragment, KClass<VM> viewModelClass,
            Function0<? extends ViewModelStore> storeProducer,
            Function0<? extends ViewModelProvider.Factory> factoryProducer) {
        return s.c.wrap(FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModelClass, storeProducer, factoryProducer));
    }

    /** Room.databaseBuilder */
    public static <T extends o.t.i> o.t.i.a<T> n(Context context, Class<T> databaseClass, String name) {
        return new o.t.i.a<>(Room.databaseBuilder(context, databaseClass, name));
    }

    /** NavHostFragment.findNavController */
    public static NavController p(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /** CursorUtil.getColumnIndexOrThrow */
    public static int q(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
