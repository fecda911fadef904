/*
 * Handles clicks on the welcome screen's region row and ready button with one listener class,
 * chosen by kind, acting on the WelcomeFragment passed as owner. Both paths can open the
 * fragment's region sheet, and navigateAfterSelect tells onRegionSelected whether a choice should
 * go on to login.
 */
package com.telmeno.evreza.ui.login;

import android.view.View;

import app.prefs.CountryPrefs;
import app.auth.RegionBottomSheet;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public WelcomeClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.kind;
        // 0: region selector, 1: ready button
        if (action == 0) {
            WelcomeFragment welcomeFragment = (WelcomeFragment) this.owner;
            // A click on the region row must not navigate, so any flag left by an earlier ready
            // click is cleared here.
            welcomeFragment.navigateAfterSelect = false;
            RegionBottomSheet regionSheet = (RegionBottomSheet) welcomeFragment.regionPicker.getValue();
            regionSheet.show(welcomeFragment.getChildFragmentManager(), "select_region");
        } else if (action == 1) {
            WelcomeFragment welcomeFragment = (WelcomeFragment) this.owner;
            CountryPrefs appPreferences = welcomeFragment.appPreferences;
            if (appPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appPreferences");
            }
            String countryCode = appPreferences.getCountryCode();
            // With no stored code, the sheet is shown with the flag set, so picking a region then
            // saves it and goes to login in one step.
            boolean noCountry = countryCode == null || countryCode.length() == 0;
                if(noCountry) {
                    welcomeFragment.navigateAfterSelect = true;
                    RegionBottomSheet regionSheet = (RegionBottomSheet) welcomeFragment.regionPicker.getValue();
                    regionSheet.show(welcomeFragment.getChildFragmentManager(), "select_region");
                    return;
                }
                welcomeFragment.navigateToLogin();
        } else {
            // Any other kind ends in a NullPointerException.
            throw null;
        }
    }
}
