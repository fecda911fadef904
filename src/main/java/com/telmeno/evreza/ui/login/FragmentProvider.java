/*
 * Supplies the owning fragment as a no-argument function for view-model lookup. Kinds 0 and 1 both
 * return the stored owner cast to Fragment, and LoginFragment passes itself as owner.
 */
package com.telmeno.evreza.ui.login;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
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
