package com.telmeno.evreza.ui.login;

import o.o.b0;

import s.o.b.a;
import s.o.c.j;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactoryProvider extends j implements a<b0.b_2> {
	public final int kind;
	public final Object owner;

	@Override
	public final b0.b_2 invoke() {
		int type = this.kind;
		if (type == 0) {
            b0.b_2 factory = ((LoginFragment) this.owner).viewModelFactory;
            if (factory != null) {
                return factory;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        } else if (type == 1) {
            b0.b_2 factory2 = ((LoginFragment) this.owner).viewModelFactory;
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
