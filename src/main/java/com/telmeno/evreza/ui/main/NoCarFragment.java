package com.telmeno.evreza.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import app.prefs.SessionManager;
import app.evreza.car.ui.CarViewModel;
import app.car.ui.NoCarStatusObserver;
import app.ui.StringUtils;

import com.google.android.material.button.MaterialButton;
import com.telmeno.evreza.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import o.i.b.d;
import o.o.b0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p.a.h.b_2;

/**
 * Screen with two action buttons and a progress bar. It observes carStatus on the view model and
 * requests cars from it.
 */
public final class NoCarFragment extends b_2 {
    public HashMap viewCache;
    public b0.b_2 viewModelFactory;
    public final Lazy viewModelLazy;
    public static final int defaultCode;
    public SessionManager deviceConfig;

    static {
        defaultCode = 0;
    }

    public final void setProgressVisible(boolean visible) {
        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar)this.findCachedView(R.id.progressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
        // 0 is VISIBLE and 4 is INVISIBLE, so the bar keeps its layout space while hidden.
        progressBar.setVisibility(visible ? 0 : 4);
    }

    /**
     * Throws if deviceConfig has not been assigned.
     */
    public final SessionManager getDeviceConfig() {
        SessionManager config = this.deviceConfig;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deviceConfig");
        }

        return config;
    }

    @Override
    public void V() {
        super.V();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    @Nullable
    public View T(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_no_car, container, false);
    }

    @Override
    public void m0(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ConstraintLayout mainLayout = (ConstraintLayout)this.findCachedView(R.id.main);
        Intrinsics.checkExpressionValueIsNotNull(mainLayout, "main");
        StringUtils.applyInsets((View)mainLayout, (Function3)InsetsPaddingApplier.INSTANCE);
        ((MaterialButton)this.findCachedView(R.id.errorActionBtn)).setOnClickListener(new NoCarClickListener(0, this));
        ((MaterialButton)this.findCachedView(R.id.errorSecondActionBtn)).setOnClickListener(new NoCarClickListener(1, this));
        this.getViewModel().carStatus.f(this.D(), new NoCarStatusObserver<>(this));
    }

    @Override
    public void i0() {
        super.i0();
        // Each call shows the progress bar and then starts a new fetch.
        this.setProgressVisible(true);
        this.getViewModel().fetchCars(false);
    }

    /**
     * The Lazy returns the same CarViewModel on every call.
     */
    public final CarViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy;
        return (CarViewModel)lazy.getValue();
    }

    /**
     * The factory lambda reads viewModelFactory only when it is invoked. The field can therefore
     * be assigned after construction, as long as that happens before the first getViewModel.
     */
    public NoCarFragment() {
        Function0 viewModelFactoryProvider = (Function0)(new Function0<b0.b_2>() {
            @NotNull
            public final b0.b_2 invoke() {
                b0.b_2 factory = NoCarFragment.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                }

                return (factory);
            }
        });
        // The view model is scoped to the user_graph back stack entry. That entry is looked up
        // lazily, so nothing is resolved in the constructor.
        Lazy navBackStackEntry = StringUtils.lazy((Function0)(new NavControllerProvider(this, R.id.user_graph)));
                viewModelLazy = d.m(this, Reflection.getOrCreateKotlinClass(CarViewModel.class),
                new BackStackStoreProvider(navBackStackEntry, null), new ViewModelFactoryProvider(viewModelFactoryProvider, navBackStackEntry, null));
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.d0;
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
