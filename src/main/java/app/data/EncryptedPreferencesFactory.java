/*
 * Opens the encrypted preferences file PAK_USER_SHARED_PREFS_NAME, whose entries are encrypted
 * under a master key kept in the Android Keystore, and creates a new instance on each get() call.
 * Failures during setup reach the caller unwrapped.
 */
package app.data;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Objects;

import javax.inject.Provider;

public final class EncryptedPreferencesFactory implements Provider<SharedPreferences> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public EncryptedPreferencesFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public SharedPreferences get() {
        AppModule module = this.module;
        Application application = this.applicationProvider.get();
        Objects.requireNonNull(module);
        try {
            // Returns the alias of an AES-256-GCM master key, creating the key on first use and
            // reusing it afterwards.
            String alias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            // Names are encrypted with AES256-SIV, which is deterministic, so a given name maps to
            // the same stored key each time; values are encrypted with AES256-GCM.
            return EncryptedSharedPreferences.create(
                    "PAK_USER_SHARED_PREFS_NAME",
                    alias,
                    application,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            // rethrow never returns; the throw only lets get() compile without a return, and the
            // original checked exception propagates as it is.
            throw EncryptedPreferencesFactory.<RuntimeException>rethrow(e);
        }
    }

    /** Rethrows a checked exception without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
