/*
 * Gives the view-model lazies the store that holds their view models. owner is a Function0
 * producing the store owner, which LoginFragment supplies as a FragmentProvider returning itself.
 * invoke asks that owner for its ViewModelStore on each call. Kinds 0 and 1 behave the same, so
 * car and auth view models both live in the fragment's own store.
 */
package com.telmeno.evreza.ui.login;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
	public final int kind;
	public final Object owner;

	@Override
	public final ViewModelStore invoke() {
		int type = this.kind;
		if (type == 0) {
            // owner must be a Function0 whose result is a ViewModelStoreOwner, or a cast fails.
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) ((Function0) this.owner).invoke()).getViewModelStore();
            Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        } else if (type == 1) {
            ViewModelStore viewModelStore2 = ((ViewModelStoreOwner) ((Function0) this.owner).invoke()).getViewModelStore();
			Intrinsics.checkExpressionValueIsNotNull(viewModelStore2, "ownerProducer().viewModelStore");
			return viewModelStore2;
		} else {
			throw null;
		}
	}

	public ViewModelStoreProducer(int kind, Object owner) {
		super(0);
		this.kind = kind;
		this.owner = owner;
	}
}
