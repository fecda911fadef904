package app.shared.generated.outline;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import o.o.b0;
import o.o.z_2;
import o.r.f;

import s.o.c.i;

/**
 * The null-checked reads of a back stack entry's view-model store and default factory, which the
 * view-model lazies of the user graph's screens share. The two strings name the entry and the
 * value read, for the message of the null check.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static ViewModelStore getViewModelStore(f backStackEntry, String entryName, String valueName) {
        i.b(backStackEntry, entryName);
        ViewModelStore store = backStackEntry.getViewModelStore();
        i.b(store, valueName);
        return store;
    }

    /** The entry's default factory, as the factory type that the code's producers hand out. */
    public static b0.b_2 getDefaultFactory(f backStackEntry, String entryName, String valueName) {
        i.b(backStackEntry, entryName);
        ViewModelProvider.Factory factory = backStackEntry.getDefaultViewModelProviderFactory();
        i.b(factory, valueName);
        return new b0.b_2() {
            @Override
            public <T extends z_2> T a(Class<T> modelClass) {
                return factory.create(modelClass);
            }
        };
    }
}
