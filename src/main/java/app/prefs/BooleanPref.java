/*
 * Boolean preference whose getValue reads the key and falls back to the unboxed default when the
 * key is absent.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class BooleanPref extends Preference<Boolean> {

    public BooleanPref(String key, boolean defaultValue, SharedPreferences sp) {
        super(key, defaultValue, sp);
    }

    public Boolean getValue() {
        return prefs.getBoolean(key, defaultValue.booleanValue());
    }
}
