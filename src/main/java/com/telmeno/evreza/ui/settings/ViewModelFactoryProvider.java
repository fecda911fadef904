/*
 * Hands BackStackViewModelFactoryProvider the factory held in SettingsFragment.viewModelFactory;
 * kinds 0 and 1 run identical code, and any other kind throws a NullPointerException.
 */
package com.telmeno.evreza.ui.settings;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final int kind;
    public final Object owner;

    public ViewModelFactoryProvider(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        int kind = this.kind;
        if (kind == 0) {
            // The field is read at invoke time, not at construction, because the provider is built
            // in the fragment constructor before the field can be set; a null here makes the
            // caller use the back stack entry's default factory.
            ViewModelProvider.Factory factory = ((SettingsFragment) this.owner).viewModelFactory;
            return factory;
        } else if (kind == 1) {
            ViewModelProvider.Factory factory = ((SettingsFragment) this.owner).viewModelFactory;
            return factory;
        } else {
            throw null;
        }
    }
}
