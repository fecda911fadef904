/*
 * Shows the stored or detected country on the welcome screen, lets the user change it through a
 * RegionBottomSheet, and moves on to login. onViewCreated fills the label and attaches
 * WelcomeClickListener instances with kinds 0 and 1. Those listeners set navigateAfterSelect and
 * show the sheet, and onRegionSelected later reads the flag to decide whether to navigate.
 * appPreferences must be set before the view is created, or the first access throws
 * UninitializedPropertyAccessException. Views are looked up through findCachedView, whose cache is
 * emptied in onDestroyView.
 */
package com.telmeno.evreza.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.prefs.CountryPrefs;
import app.auth.BottomSheetListener;
import app.auth.RegionBottomSheet;
import app.ui.StringUtils;

import com.google.android.material.button.MaterialButton;
import com.telmeno.evreza.R;

import dagger.android.support.DaggerFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.navigation.ActionOnlyNavDirections;


/**
 * Welcome screen that shows the saved or detected country, opens the region picker, and leads to
 * login. It also receives the picker's choice through isSelectedRegion and onRegionSelected.
 */
public final class WelcomeFragment extends DaggerFragment implements BottomSheetListener {
    /**
     * Maps view ids to views found under getView(); it stays null until the first lookup.
     */
    public HashMap viewCache;
    public CountryPrefs appPreferences;
    /**
     * True only when the ready button opened the sheet because no country code was stored; a click
     * on the region row resets it to false.
     */
    public boolean navigateAfterSelect;
    /**
     * Built on first getValue by this function, which registers this fragment as the sheet's
     * bottomSheetListener before returning the sheet.
     */
    public final Lazy regionPicker = StringUtils.lazy((Function0)(new Function0<RegionBottomSheet>() {
        @NotNull
        public final RegionBottomSheet invoke() {
            RegionBottomSheet bottomSheet = new RegionBottomSheet();
            WelcomeFragment listener = WelcomeFragment.this;
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            bottomSheet.bottomSheetListener = listener;
            return bottomSheet;
        }
    }));

    public final void navigateToLogin() {
        Intrinsics.checkParameterIsNotNull(this, "$this$findNavController");
        NavController controller = NavHostFragment.findNavController(this);
        Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
        // Navigates through the action from the welcome destination to login, using the
        // NavController that hosts this fragment.
        int actionId = R.id.action_welcomeFragment_to_loginFragment;
        controller.navigate(new ActionOnlyNavDirections(actionId));
    }


    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ConstraintLayout mainLayout = (ConstraintLayout)this.findCachedView(R.id.main);
        Intrinsics.checkExpressionValueIsNotNull(mainLayout, "main");
        StringUtils.applyInsets((View)mainLayout, (Function3)InsetsPaddingApplier.INSTANCE);
        CountryPrefs prefs = this.appPreferences;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferences");
        }

        // Fills in a country when none is stored, before the name is read below, so a first launch
        // can show a detected country instead of the placeholder.
        if (!prefs.hasCountry()) {
            prefs.detectCountry();
        }

        String countryName = prefs.countryNamePref().getValue();
        AppCompatTextView countryValue = (AppCompatTextView)this.findCachedView(R.id.countryValueTV);
        Intrinsics.checkExpressionValueIsNotNull(countryValue, "countryValueTV");
        String text;
        // A null or empty name falls back to the select_region string.
        if (countryName != null && countryName.length() != 0) {
            text = countryName;
        } else {
            text = this.getString(R.string.select_region);
        }

        countryValue.setText((CharSequence)text);
        ((ConstraintLayout)this.findCachedView(R.id.countrySelectContainer)).setOnClickListener(new WelcomeClickListener(0, this));
        ((MaterialButton)this.findCachedView(R.id.readyBtn)).setOnClickListener(new WelcomeClickListener(1, this));
    }

    @Override
    public boolean isSelectedRegion(@NotNull String code) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        CountryPrefs prefs = this.appPreferences;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferences");
        }

        // areEqual tolerates a null stored code, which never matches because code was checked
        // non-null above.
        return Intrinsics.areEqual(prefs.getCountryCode(), code);
    }

    @Override
    public void onRegionSelected(@NotNull String name, @NotNull String code) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(code, "code");
        // Order: update the label, persist the choice, dismiss the sheet, and only then
        // navigate if the ready button asked for it.
        AppCompatTextView countryValue = (AppCompatTextView)this.findCachedView(R.id.countryValueTV);
        Intrinsics.checkExpressionValueIsNotNull(countryValue, "countryValueTV");
        countryValue.setText((CharSequence)name);
        CountryPrefs prefs = this.appPreferences;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferences");
        }

        // The arguments go in code, name order, the reverse of this method's parameters.
        prefs.saveCountry(code, name);
        ((RegionBottomSheet)this.regionPicker.getValue()).dismiss();
        // The flag is not reset here; the next click on the region row clears it.
        if (this.navigateAfterSelect) {
            this.navigateToLogin();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            // Clearing the cache drops references to the destroyed view tree, so a recreated view
            // is searched afresh instead of returning stale views.
            cache.clear();
        }

    }

    @Nullable
    public View findCachedView(int viewId) {
        // Caches views by id. When getView() is null, this returns null and caches nothing, so a later
        // call retries.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            // A null result is stored too, but it reads back as null, so that id is searched again
            // on the next call.
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
