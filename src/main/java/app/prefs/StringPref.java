/*
 * String preference; get and set are aliases for getValue and setValue, which write through
 * Preference.store.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class StringPref extends Preference<String> {

    public StringPref(String key, String defaultValue, SharedPreferences sp) {
        super(key, defaultValue, sp);
    }

    public String getValue() {
        // Returns the default when the key is absent.
        return prefs.getString(key, defaultValue);
    }

    public void setValue(String value) {
        store(value);
    }

    public String get() {
        return getValue();
    }

    public void set(String value) {
        setValue(value);
    }
}
