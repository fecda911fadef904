/*
 * Window-insets callback used by SettingsFragment that moves a view's content below the top system
 * window inset while keeping its left, right and bottom padding.
 */
package com.telmeno.evreza.ui.settings;

import android.view.View;
import android.view.WindowInsets;

import app.window.insets.InitialPadding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class InsetsPaddingListener extends Lambda<Unit> implements Function3<View, WindowInsets, InitialPadding, Unit> {
    public static final InsetsPaddingListener INSTANCE = new InsetsPaddingListener();

    public InsetsPaddingListener() {
        super(3);
    }

    // Keeps the initial top padding and adds the top system window inset to it.
    @Override
    public Unit invoke(View view, WindowInsets windowInsets, InitialPadding initialPadding) {
        // Building on the initial top padding, not the current one, stops repeated inset passes
        // from stacking: an initial 16 plus an inset of 24 gives 40 on every pass.
        view.setPadding(view.getPaddingLeft(), initialPadding.top + windowInsets.getSystemWindowInsetTop(), view.getPaddingRight(), view.getPaddingBottom());
        return Unit.INSTANCE;
    }
}
