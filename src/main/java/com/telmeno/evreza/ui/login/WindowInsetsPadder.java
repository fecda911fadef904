/*
 * Adds system-bar insets to a view's padding: top becomes the initial top padding plus the top
 * inset, and bottom is built the same way. Left and right keep their current values. Starting from
 * the recorded initial padding keeps repeated inset passes from stacking; for example, an initial
 * top of 16 with a 24 inset gives 40 each time.
 */
package com.telmeno.evreza.ui.login;

import android.view.View;
import android.view.WindowInsets;

import app.window.insets.InitialPadding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class WindowInsetsPadder extends Lambda<Unit> implements Function3<View, WindowInsets, InitialPadding, Unit> {
	/**
	 * One shared instance, since the function keeps no state.
	 */
	public static final WindowInsetsPadder INSTANCE = new WindowInsetsPadder();

	public WindowInsetsPadder() {
		super(3);
	}

	@Override
	public Unit invoke(View view, WindowInsets windowInsets, InitialPadding initialPadding) {
		Intrinsics.checkNotNullParameter(view, "mainView");
		Intrinsics.checkNotNullParameter(windowInsets, "windowInsets");
		Intrinsics.checkNotNullParameter(initialPadding, "initialPadding");
		int initialTop = initialPadding.top;
        int top = initialTop + windowInsets.getSystemWindowInsetTop();
		int initialBottom = initialPadding.bottom;
		view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), initialBottom + windowInsets.getSystemWindowInsetBottom());
		return Unit.INSTANCE;
	}
}
