/*
 * Base for typed preference wrappers that hold a key, a default and the backing store. Subclasses
 * supply reading, while store handles writing for every subtype.
 */
package app.prefs;

import android.content.SharedPreferences;

public abstract class Preference<T> {
    public final String key;
    public final T defaultValue;
    public final SharedPreferences prefs;

    public Preference(String key, T defaultValue, SharedPreferences prefs) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.prefs = prefs;
    }

    public final void store(T value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Writes by runtime type; null or an unsupported type puts nothing, yet apply still runs
        // and persists asynchronously.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Number) value).floatValue());
        }
        editor.apply();
    }
}
