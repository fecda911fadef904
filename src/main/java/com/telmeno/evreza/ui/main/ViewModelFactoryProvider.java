package com.telmeno.evreza.ui.main;

import o.o.b0;
import o.r.f;

import app.navigation.BackStackEntries;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<b0.b_2> implements Function0<b0.b_2> {
    public final Lazy backStackEntryLazy;
    public final Function0<b0.b_2> factoryProvider;

    @Override
    public final b0.b_2 invoke() {
        Function0 provider = this.factoryProvider;
        b0.b_2 factory;

        // The provided factory is preferred. If the provider is null or returns null, the back
        // stack entry's default factory is used. NoCarFragment's provider throws rather than
        // returning null.
        if (provider != null) {
            factory = (b0.b_2)provider.invoke();
            if (factory != null) {
                return factory;
            }
        }

        f backStackEntry = (f)this.backStackEntryLazy.getValue();
        factory = BackStackEntries.getDefaultFactory(backStackEntry, "backStackEntry", "backStackEntry.defaultViewModelProviderFactory");
        return factory;
    }

    public ViewModelFactoryProvider(Function0 factoryProvider, Lazy lazy, s.q.f dcMarker) {
        super(0);
        this.factoryProvider = factoryProvider;
        this.backStackEntryLazy = lazy;
    }
}
