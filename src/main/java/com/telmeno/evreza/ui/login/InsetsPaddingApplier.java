/*
 * Sets a view's top padding to its initial top padding plus the system window top inset, and its
 * bottom padding the same way, keeping the current left and right padding; WelcomeFragment hands
 * the single INSTANCE to StringUtils.applyInsets for its main layout.
 */
package com.telmeno.evreza.ui.login;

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
        View view2 = view;
        WindowInsets windowInsets2 = windowInsets;
        InitialPadding initialPadding2 = initialPadding;
        Intrinsics.checkParameterIsNotNull(view2, "view");
        Intrinsics.checkParameterIsNotNull(windowInsets2, "windowInsets");
        Intrinsics.checkParameterIsNotNull(initialPadding2, "initialPadding");
        // Starting from the initial values rather than the current padding keeps repeated calls
        // from adding up: an initial top of 16 and an inset of 24 give 40 every time.
        view2.setPadding(view2.getPaddingLeft(), initialPadding2.top + windowInsets2.getSystemWindowInsetTop(), view2.getPaddingRight(), initialPadding2.bottom + windowInsets2.getSystemWindowInsetBottom());
        return Unit.INSTANCE;
    }
}
