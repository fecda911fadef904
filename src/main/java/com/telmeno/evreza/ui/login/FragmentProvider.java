package com.telmeno.evreza.ui.login;

import androidx.fragment.app.Fragment;

import s.o.b.a;
import s.o.c.j;

public final class FragmentProvider extends j implements a<Fragment> {
	public final int kind;
	public final Object owner;

	@Override
	public final Fragment invoke() {
		int type = this.kind;
		if (type == 0) {
            return (Fragment) this.owner;
        } else if (type == 1) {
            return (Fragment) this.owner;
		} else {
			throw null;
		}
	}

	public FragmentProvider(int kind, Object owner) {
		super(0);
		this.kind = kind;
		this.owner = owner;
	}
}
