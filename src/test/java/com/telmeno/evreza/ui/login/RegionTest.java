/*
 * Checks the region on the welcome screen under a German and a US locale. Under German, Germany is
 * preselected, and the sheet lists German region names sorted by that locale with the chosen one
 * checked; a pick saves its country code and stays on welcome. With no region detected, Continue
 * opens the sheet instead of navigating, and a pick then goes on to login.
 */
package com.telmeno.evreza.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.RegionBottomSheet;
import app.prefs.CountryPrefs;

import com.telmeno.evreza.Host;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.NavActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 2: the region, detected from the device's locale or picked in the sheet, saved and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class RegionTest {
    private NavActivity activity;

    @Before
    public void start() throws Exception {
        Host.start();
        activity = Host.launch().get();
    }

    @Test
    public void detectedFromTheLocaleThenPickedInTheSheet() {
        CountryPrefs countryPrefs = welcome().appPreferences;
        // Under de-DE the region is detected and stored as DE before any user action.
        assertEquals("Deutschland", text(R.id.countryValueTV));
        assertEquals("DE", countryPrefs.getCountryCode());

        activity.findViewById(R.id.countrySelectContainer).performClick();
        Host.idle();
        List<TextView> rows = regionRows();
        // in the locale's order: Österreich among the O's, not after Vereinigtes Königreich
        assertEquals(List.of("Belgien", "Dänemark", "Deutschland", "Finnland", "Frankreich", "Italien", "Niederlande",
                "Norwegen", "Österreich", "Schweden", "Schweiz", "Spanien", "Vereinigtes Königreich"), names(rows));
        // Index 2 of the compound drawables is the right-hand one, which holds the check mark; row
        // 2 is Deutschland, the current region.
        assertNotNull("the chosen region is checked", rows.get(2).getCompoundDrawables()[2]);
        assertNull(rows.get(8).getCompoundDrawables()[2]);

        // Row 8 is Österreich in the order asserted above, so the pick should store AT.
        rows.get(8).performClick();
        Host.idle();
        assertEquals("Österreich", text(R.id.countryValueTV));
        assertEquals("AT", countryPrefs.getCountryCode());
        assertEquals("a pick from the region row stays on the welcome screen", R.id.welcomeFragment, Host.destination(activity));
        // After a pick the sheet is either gone from the fragment manager or no longer added.
        assertTrue(sheet() == null || !sheet().isAdded());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void continueWithoutARegionOpensTheSheetAndThePickGoesOnToLogin() {
        CountryPrefs countryPrefs = welcome().appPreferences;
        // No listed region matches en-US, so nothing is stored and the placeholder shows.
        assertEquals("Select your region", text(R.id.countryValueTV));
        activity.findViewById(R.id.readyBtn).performClick();
        Host.idle();
        // Continue without a region does not navigate; it opens the region sheet instead.
        assertEquals(R.id.welcomeFragment, Host.destination(activity));

        // Under the English locale the first sorted row is the one whose code is AT, and this pick
        // continues to login.
        regionRows().get(0).performClick();
        Host.idle();
        assertEquals("AT", countryPrefs.getCountryCode());
        assertEquals(R.id.loginFragment, Host.destination(activity));
    }

    private WelcomeFragment welcome() {
        // The nav host's primary navigation fragment is the screen currently shown.
        return (WelcomeFragment) navHost().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private Fragment navHost() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
    }

    private RegionBottomSheet sheet() {
        // The sheet is a child of the welcome fragment under the tag select_region; the lookup is
        // null when the sheet was never shown.
        return (RegionBottomSheet) welcome().getChildFragmentManager().findFragmentByTag("select_region");
    }

    private List<TextView> regionRows() {
        RecyclerView list = sheet().requireView().findViewById(R.id.regionRecyclerView);
        // RecyclerView binds children only after a measure and layout pass; the exact, tall bounds
        // let every row become a child, so the child index stands for the list position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add((TextView) list.getChildAt(i));
        return rows;
    }

    private static List<String> names(List<TextView> rows) {
        List<String> names = new ArrayList<>();
        for (TextView row : rows) names.add(row.getText().toString());
        return names;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
