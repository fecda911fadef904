/*
 * Caches one value and rebuilds it through the subclass's fetch whenever the UCC_CERT_SERIAL
 * preference differs from the serial recorded at the last fetch.
 */
package app.pki;

import android.content.SharedPreferences;

import java.io.IOException;

import app.prefs.CarPrefs;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a fetched value and fetches it again when the stored UCC certificate serial has changed.
 */
public abstract class CachedValue<T> {

    /**
     * Synchronized, so callers take turns and a fetch is not repeated while another one runs. A
     * missing preference reads as the empty default. The first call always fetches, because
     * cachedSerial starts null and never equals a string. If fetch throws, both fields keep their
     * old values.
     */
    public final synchronized T getOrFetch() throws IOException {
        final SharedPreferences sp = pakPreferences.sharedPrefs;
        final String key = "UCC_CERT_SERIAL";
        final String defaultValue = "";
        final String sn = sp.getString(key, defaultValue);
        Timber.d("UCC serial " + sn);
        final T it = this.cachedValue;
        final T value;

        // A null cached value forces a fetch even when the serials match, so a fetch that returns
        // null is retried on every call.
        if (it != null && Intrinsics.areEqual(this.cachedSerial, sn)) {
            value = it;
        } else {
            value = this.fetch();
            this.cachedValue = value;
            this.cachedSerial = sn;
        }

        return value;
    }

    public abstract T fetch() throws IOException;

    public CachedValue(CarPrefs pakPreferences) {
        this.pakPreferences = pakPreferences;
        this.cachedValue = null;
        this.cachedSerial = null;
    }

    public T cachedValue;
    public String cachedSerial;
    public final CarPrefs pakPreferences;
}
