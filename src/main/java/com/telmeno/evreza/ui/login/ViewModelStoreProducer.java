package com.telmeno.evreza.ui.login;

import androidx.lifecycle.ViewModelStore;
import o.o.d0;

import s.o.b.a;
import s.o.c.j;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreProducer extends j implements a<ViewModelStore> {
	public final int kind;
	public final Object owner;

	@Override
	public final ViewModelStore invoke() {
		int type = this.kind;
		if (type == 0) {
            ViewModelStore viewModelStore = ((d0) ((a) this.owner).invoke()).h();
            Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        } else if (type == 1) {
            ViewModelStore viewModelStore2 = ((d0) ((a) this.owner).invoke()).h();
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
