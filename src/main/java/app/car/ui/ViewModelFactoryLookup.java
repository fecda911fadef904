/*
 * Picks the factory for a navigation-scoped view model. It uses the given producer's factory when
 * there is a producer and it returns non-null, and otherwise the back stack entry's default
 * factory.
 */
package app.car.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class ViewModelFactoryLookup extends Lambda
        implements Function0 {
    public final Function0 factoryProducer;
    public final Lazy navEntry;

    @Override
    public final ViewModelProvider.Factory invoke() {
        Function0 producer = factoryProducer;
        if (producer != null) {
            // With FwUpdateFragment's producer, an unset factory throws here instead of falling
            // back.
            ViewModelProvider.Factory factory = (ViewModelProvider.Factory) producer.invoke();
            if (factory != null) {
                return factory;
            }
        }

        // Fall back to the back stack entry's own factory
        NavBackStackEntry backStackEntry = (NavBackStackEntry) navEntry.getValue();
        Intrinsics.checkNotNullExpressionValue(backStackEntry, "backStackEntry");
        ViewModelProvider.Factory defaultFactory = backStackEntry.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultFactory, "backStackEntry.defaultViewModelProviderFactory");
        return defaultFactory;
    }

    public ViewModelFactoryLookup(Function0 factoryProducer, Lazy navEntry, KProperty navEntryProperty) {
        super(0);
        this.factoryProducer = factoryProducer;
        this.navEntry = navEntry;
    }
}
