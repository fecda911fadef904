package com.telmeno.evreza.ui.login;

import android.view.View;

import app.prefs.CountryPrefs;
import app.auth.RegionBottomSheet;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener for both welcome controls. kind 0 handles the region row and kind 1 the ready
 * button, and owner must be a WelcomeFragment.
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public ClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.kind;
        // 0: region selector, 1: ready button
        if (action == 0) {
            WelcomeFragment welcomeFragment = (WelcomeFragment) this.owner;
            welcomeFragment.navigateAfterSelect = false;
            RegionBottomSheet modelSelectBottomSheet = (RegionBottomSheet) welcomeFragment.regionPicker.getValue();
            modelSelectBottomSheet.show(welcomeFragment.getChildFragmentManager(), "select_region");
        } else if (action == 1) {
            WelcomeFragment welcomeFragment2 = (WelcomeFragment) this.owner;
            CountryPrefs localInstance = welcomeFragment2.appPreferences;
            if (localInstance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appPreferences");
            }
            String countryCode = localInstance.getCountryCode();
            // A null or empty code counts as no country. The picker opens instead, and navigation
            // happens in put once a region is chosen.
            boolean noCountry = countryCode == null || countryCode.length() == 0;
                if(noCountry) {
                    welcomeFragment2.navigateAfterSelect = true;
                    RegionBottomSheet modelSelectBottomSheet = (RegionBottomSheet) welcomeFragment2.regionPicker.getValue();
                    modelSelectBottomSheet.show(welcomeFragment2.getChildFragmentManager(), "select_region");
                    return;
                }
                welcomeFragment2.navigateToLogin();
        } else {
            throw null;
        }
    }
}
