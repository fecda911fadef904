/*
 * Hands LoginFragment's viewModelFactory to the view-model lazies on demand. Kind 0 serves the car
 * view model and kind 1 the auth view model, and both return the same factory. The field is read
 * only when invoke runs, so it just has to be set before the first view model is requested; a null
 * value throws an uninitialized-property exception.
 */
package com.telmeno.evreza.ui.login;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
	public final int kind;
	public final Object owner;

	@Override
	public final ViewModelProvider.Factory invoke() {
		int type = this.kind;
		if (type == 0) {
            // owner must be a LoginFragment, or this cast fails.
            ViewModelProvider.Factory factory = ((LoginFragment) this.owner).viewModelFactory;
            if (factory != null) {
                return factory;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        } else if (type == 1) {
            ViewModelProvider.Factory factory2 = ((LoginFragment) this.owner).viewModelFactory;
			if (factory2 != null) {
				return factory2;
			}
			Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
			throw null;
		} else {
			throw null;
		}
	}

	public ViewModelFactoryProvider(int kind, Object owner) {
		super(0);
		this.kind = kind;
		this.owner = owner;
	}
}
