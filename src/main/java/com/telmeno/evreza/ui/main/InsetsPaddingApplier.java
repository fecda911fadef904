/*
 * Sets a view's top and bottom padding to its initial padding plus the system window insets,
 * leaving left and right as they are; NoCarFragment passes the single INSTANCE to
 * StringUtils.applyInsets for its main layout.
 */
package com.telmeno.evreza.ui.main;

import android.view.View;
import android.view.WindowInsets;

import app.window.insets.InitialPadding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Adds the system window insets to the view's initial top and bottom padding.
public final class InsetsPaddingApplier extends Lambda<Unit> implements Function3<View, WindowInsets, InitialPadding, Unit> {
    public static final InsetsPaddingApplier INSTANCE = new InsetsPaddingApplier();

    public InsetsPaddingApplier() {
        super(3);
    }

    @Override
    public Unit invoke(View view, WindowInsets windowInsets, InitialPadding initialPadding) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(windowInsets, "windowInsets");
        Intrinsics.checkParameterIsNotNull(initialPadding, "initialPadding");
        // An initial bottom of 8 with a bottom inset of 48 gives 56, and a second call with the
        // same values gives 56 again, not 104.
        view.setPadding(view.getPaddingLeft(), initialPadding.top + windowInsets.getSystemWindowInsetTop(), view.getPaddingRight(), initialPadding.bottom + windowInsets.getSystemWindowInsetBottom());
        return Unit.INSTANCE;
    }
}
