/*
 * Keeps the user's country code and display name in the app-wide preference file. Both are filled
 * from the device locales when no name is stored yet. getCountryCode triggers detection lazily,
 * and detectCountry saves the first locale whose country appears in the app's supported regions.
 */
package app.prefs;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.telmeno.evreza.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class CountryPrefs {
    public final Application app;

    public CountryPrefs(Application app) {
        this.app = app;
    }

    public final SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        SharedPreferences sharedPreferences = app.getSharedPreferences("APP_PREFS_NAME", 0);
        return sharedPreferences;
    }

    public final StringPref countryNamePref() {
        return new StringPref("COUNTRY_NAME_PREFS_NAME", "", getPreferences());
    }

    public final boolean hasCountry() {
        CharSequence charSequence = countryNamePref().getValue();
        // Presence is judged by the stored name, not the code.
        return !(charSequence == null || charSequence.length() == 0);
    }

    public final String getCountryCode() {
        if (!hasCountry()) {
            detectCountry();
        }
        // Still the empty string if no device locale matched a supported region.
        return new StringPref("COUNTRY_CODE_PREFS_NAME", "", getPreferences()).getValue();
    }

    public final void saveCountry(String countryCode, String countryName) {
        new StringPref("COUNTRY_CODE_PREFS_NAME", "", getPreferences()).setValue(countryCode);
        countryNamePref().setValue(countryName);
    }

    // Picks the first device locale whose country is one of the supported regions.
    public final void detectCountry() {
        String[] stringArray = app.getResources().getStringArray(R.array.regions);
        Resources resources = app.getResources();
        Configuration configuration = resources.getConfiguration();
        LocaleList locales = configuration.getLocales();
        List localeList = new ArrayList(locales.size());
        int size = locales.size();
        for (int i = 0; i < size; i++) {
            Locale locale = locales.get(i);
            localeList.add(locale);
        }
        int localeCount = localeList.size();
        for (int index = 0; index < localeCount; index++) {
            // Stops as soon as a country is saved, so only the first matching locale counts; if
            // one was already stored, nothing changes.
            if (hasCountry()) {
                break;
            }
            Locale deviceLocale = (Locale) localeList.get(index);
            // For example, with locales en-US then sv-SE and a region list holding SE but not US,
            // the first locale is skipped and SE is saved with its display name in the default
            // locale's language.
            if (Arrays.asList(stringArray).contains(deviceLocale.getCountry())) {
                String country = deviceLocale.getCountry();
                String displayCountry = deviceLocale.getDisplayCountry();
                saveCountry(country, displayCountry);
            }
        }
    }
}
