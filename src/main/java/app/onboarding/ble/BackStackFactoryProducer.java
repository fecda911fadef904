/*
 * Supplies the view-model factory for a view model scoped to a navigation back stack entry, as a
 * no-argument Kotlin function object. The entry is held as a Lazy and resolved only on the
 * fallback path, so a factory from the producer never forces the entry lookup.
 */
package app.onboarding.ble;

import app.navigation.BackStackEntries;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

/**
 * Uses the factory from the producer if it gives one, else the default factory of the back stack entry.
 */
public final class BackStackFactoryProducer
extends Lambda<ViewModelProvider.Factory>
implements Function0<ViewModelProvider.Factory> {
    public final Function0<? extends ViewModelProvider.Factory> factoryProducer;
    public final Lazy backStackEntry;

    public BackStackFactoryProducer(Function0<? extends ViewModelProvider.Factory> factoryProducer, Lazy backStackEntry, KProperty<?> property) {
        // Arity zero, matching Function0.
        super(0);
        this.factoryProducer = factoryProducer;
        this.backStackEntry = backStackEntry;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        Function0<? extends ViewModelProvider.Factory> producer = this.factoryProducer;
        ViewModelProvider.Factory factory;
        // A null producer, or a producer that returns null, both fall through to the entry's
        // default factory.
        if (producer != null) {
            factory = producer.invoke();
            if (factory != null) {
                return factory;
            }
        }
        // The cast expects the Lazy to yield a NavBackStackEntry; the two strings label the entry
        // and its factory in the null-check messages.
        factory = BackStackEntries.getDefaultFactory((NavBackStackEntry) this.backStackEntry.getValue(), "backStackEntry", "backStackEntry.defaultViewModelProviderFactory");
        return factory;
    }
}
