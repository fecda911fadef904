/*
 * Inflates fragment_no_car, pads its main layout for system insets, wires the two error buttons to
 * NoCarClickListener with kinds 0 and 1, and observes CarViewModel's carStatus with a
 * NoCarStatusObserver. Each onResume shows the progress bar and asks the view model to fetch cars.
 * The view model comes from a lazy built in the constructor, which reads the injected
 * viewModelFactory only when the view model is first requested.
 */
package com.telmeno.evreza.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import app.prefs.SessionManager;
import app.evreza.car.ui.CarViewModel;
import app.car.ui.BackStackEntryLookup;
import app.car.ui.NavControllerLookup;
import app.car.ui.NoCarStatusObserver;
import app.car.ui.ViewModelFactoryLookup;
import app.ui.StringUtils;

import com.google.android.material.button.MaterialButton;
import com.telmeno.evreza.R;

import dagger.android.support.DaggerFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoCarFragment extends DaggerFragment {
    /**
     * A cache from view id to view for findCachedView, emptied in onDestroyView.
     */
    public HashMap viewCache;
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Resolved on the first getViewModel call; the constructor sets where its store and factory
     * come from.
     */
    public final Lazy viewModelLazy;
    public static final int defaultCode;
    /**
     * Read through getDeviceConfig, which throws if it was never set.
     */
    public SessionManager deviceConfig;

    static {
        defaultCode = 0;
    }

    public final void setProgressVisible(boolean visible) {
        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar)this.findCachedView(R.id.progressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
        // INVISIBLE, so the bar keeps its layout space while hidden.
        progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final SessionManager getDeviceConfig() {
        SessionManager config = this.deviceConfig;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deviceConfig");
        }

        return config;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_no_car, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ConstraintLayout mainLayout = (ConstraintLayout)this.findCachedView(R.id.main);
        Intrinsics.checkExpressionValueIsNotNull(mainLayout, "main");
        StringUtils.applyInsets(mainLayout, InsetsPaddingApplier.INSTANCE);
        ((MaterialButton)this.findCachedView(R.id.errorActionBtn)).setOnClickListener(new NoCarClickListener(0, this));
        ((MaterialButton)this.findCachedView(R.id.errorSecondActionBtn)).setOnClickListener(new NoCarClickListener(1, this));
        // Observing with the view lifecycle owner means updates stop once the view is destroyed.
        this.getViewModel().carStatus.observe(this.getViewLifecycleOwner(), new NoCarStatusObserver<>(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is shown before every fetch, including on returns from other screens, because
        // onResume runs each time the fragment becomes active again.
        this.setProgressVisible(true);
        this.getViewModel().fetchCars(false);
    }

    public final CarViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy;
        return (CarViewModel)lazy.getValue();
    }

    public NoCarFragment() {
        // Defers reading viewModelFactory until the view model is first created, so injection only
        // has to happen before that point; if it has not, creation throws
        // UninitializedPropertyAccessException.
        Function0 viewModelFactoryProvider = new Function0<ViewModelProvider.Factory>() {
            @NotNull
            public final ViewModelProvider.Factory invoke() {
                ViewModelProvider.Factory factory = NoCarFragment.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                }

                return factory;
            }
        };
        // The NavControllerLookup built with R.id.user_graph is wrapped in a Lazy, so it runs at
        // most once, and the same Lazy feeds both producers below.
        Lazy navBackStackEntry = LazyKt.lazy(new NavControllerLookup(this, R.id.user_graph));
        // createViewModelLazy takes the store from BackStackEntryLookup and the factory from
        // ViewModelFactoryLookup, so the CarViewModel lives in whatever ViewModelStore that lookup
        // returns.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CarViewModel.class),
                new BackStackEntryLookup(navBackStackEntry, null), new ViewModelFactoryLookup(viewModelFactoryProvider, navBackStackEntry, null));
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                // With no view yet, getView() is null, nothing is cached, and the caller receives
                // null.
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
