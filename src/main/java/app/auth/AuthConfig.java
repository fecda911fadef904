/*
 * Loads OAuth2 client settings from a bundled raw JSON resource, checks that the required fields
 * and redirect URIs are valid, and then applies per-country overrides of client_id and
 * client_secret chosen by the stored country code. The constructor runs loadConfig once and stores
 * any AuthConfigException message in initError instead of throwing, so callers should check
 * initError before trusting the fields. loadConfig also hashes the raw resource bytes into
 * configHash, which hasConfigChanged compares with a hash kept in the "OAuthConfig" preferences.
 * requireString and requireUri both build on readTrimmed, so missing and blank values are rejected
 * the same way.
 */
package app.auth;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import app.prefs.CountryPrefs;

import com.telmeno.evreza.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAuth2 configuration parameters, read from the raw resource auth_config.
 *
 * <p>The file contents should be a JSON object, where the keys are mapped directly to fields such
 * as {@link #clientId}. An object keyed by the selected country code may override client_id and
 * client_secret.
 */
public final class AuthConfig {
    /**
     * Preferences key for the stored hash that hasConfigChanged compares against configHash.
     */
    private static final String KEY_LAST_HASH = "KEY_LAST_HASH";

    public final Application app;
    public final CountryPrefs appPreferences;

    public final Resources resources;
    public final SharedPreferences preferences;

    public String clientId;
    public String clientSecret;
    public String scope;
    public Uri redirectUri;
    public Uri logoutRedirectUri;
    /**
     * Base64 text of the SHA-256 of the raw resource bytes, set by loadConfig only after parsing
     * succeeds.
     */
    public String configHash;

    /**
     * Parsed resource; stays null if reading or parsing failed.
     */
    public JSONObject config;

    /**
     * Null unless loadConfig threw an AuthConfigException, in which case it holds that exception's
     * message.
     */
    public String initError;

    public AuthConfig(Application app, CountryPrefs appPreferences) {
        this.app = app;
        this.appPreferences = appPreferences;
        this.resources = app.getResources();
        this.preferences = app.getSharedPreferences("OAuthConfig", Context.MODE_PRIVATE);
        try {
            // When a step fails, fields set before it keep their values and later fields stay
            // null, so a partial configuration can exist alongside initError.
            loadConfig();
        } catch (AuthConfigException e) {
            initError = e.getMessage();
        }
    }

    public final boolean hasConfigChanged() {
        // A missing stored hash reads as empty and so counts as changed; a null configHash after a
        // failed load also counts as changed.
        String lastHash = preferences.getString(KEY_LAST_HASH, "");
        return !Objects.equals(configHash, lastHash);
    }

    public final void loadConfig() throws AuthConfigException {
        Buffer configData = new Buffer();
        // try-with-resources closes the raw resource stream; readAll drains it fully into
        // configData.
        try (BufferedSource source = Okio.buffer(Okio.source(resources.openRawResource(R.raw.auth_config)))) {
            source.readAll(configData);
            // read from a copy so that the hash below still covers the configuration bytes
            config = new JSONObject(configData.clone().readString(Charset.forName("UTF-8")));
        } catch (IOException e) {
            throw new AuthConfigException("Failed to read configuration: " + e.getMessage());
        } catch (JSONException ex) {
            throw new AuthConfigException("Unable to parse configuration: " + ex.getMessage());
        }

        // The hash covers the exact bytes, so even a whitespace-only edit of the resource changes
        // it.
        configHash = configData.sha256().base64();
        clientId = requireString("client_id");
        // client_name is only checked for presence; its value is not kept.
        requireString("client_name");
        clientSecret = requireString("client_secret");
        scope = requireString("scope");

        redirectUri = requireUri("redirect_uri");
        logoutRedirectUri = requireUri("logout_redirect_uri");

        // verify that the redirect URI is bound to this app
        Intent intentToResolveRedirect = new Intent();
        intentToResolveRedirect.setPackage(app.getPackageName());
        intentToResolveRedirect.setAction(Intent.ACTION_VIEW);
        intentToResolveRedirect.addCategory(Intent.CATEGORY_BROWSABLE);
        intentToResolveRedirect.setData(redirectUri);
        // This check runs before the country overrides, so a failure here leaves the base
        // client_id and client_secret in place.
        if (app.getPackageManager().queryIntentActivities(intentToResolveRedirect, 0).isEmpty()) {
            throw new AuthConfigException("redirect_uri is not handled by any activity in this " +
                    "app! Ensure that the appAuthRedirectScheme in your build.gradle file " +
                    "is correctly configured, or that an appropriate intent filter " +
                    "exists in your app manifest.");
        }

        JSONObject config = this.config;
        if (config != null) {
            String countryCode = appPreferences.getCountryCode();
            if (config.has(countryCode)) {
                JSONObject countrySpecificConfig;
                try {
                    countrySpecificConfig = config.getJSONObject(countryCode);
                } catch (JSONException e) {
                    // The JSONException escapes unchecked, so when a country key maps to a
                    // non-object it is not an AuthConfigException and the constructor's catch does
                    // not record it in initError.
                    throw rethrow(e);
                }
                if (countrySpecificConfig.has("client_id")) {
                    String newValue = readTrimmed(countrySpecificConfig, "client_id");
                    // A blank override is ignored: with {"client_id":"a","DE":{"client_id":"  "}}
                    // and country DE, clientId stays "a".
                    if (newValue != null) {
                        clientId = newValue;
                    }
                }
                if (countrySpecificConfig.has("client_secret")) {
                    String newValue = readTrimmed(countrySpecificConfig, "client_secret");
                    if (newValue != null) {
                        clientSecret = newValue;
                    }
                }
            }
        }
    }

    /**
     * Returns the trimmed value, throwing an AuthConfigException that names the property when it
     * is missing or blank.
     */
    public final String requireString(String property) throws AuthConfigException {
        String value = readTrimmed(config, property);
        if (value == null) {
            throw new AuthConfigException(property + " is required but not specified in the configuration");
        }
        return value;
    }

    /** Returns the trimmed value of the property, or null if it is missing or blank. */
    public final String readTrimmed(JSONObject obj, String property) {
        if (obj != null) {
            // optString yields an empty string for a missing key, so after trimming both missing
            // and blank values end up as null; "  abc " becomes "abc".
            String value = obj.optString(property);
            if (value != null) {
                String trimmed = value.trim();
                if (TextUtils.isEmpty(trimmed)) {
                    return null;
                }
                return trimmed;
            }
        }
        return null;
    }

    /**
     * Parses a required property into an absolute hierarchical URI with no user info, query or
     * fragment; "app:/cb" passes, "app:cb" is rejected as opaque and "app:/cb?x=1" fails on its
     * query.
     */
    public final Uri requireUri(String propName) throws AuthConfigException {
        String uriStr = requireString(propName);
        Uri uri;
        try {
            uri = Uri.parse(uriStr);
        } catch (Throwable ex) {
            throw new AuthConfigException(propName + " could not be parsed", ex);
        }

        if (!uri.isHierarchical() || !uri.isAbsolute()) {
            throw new AuthConfigException(propName + " must be hierarchical and absolute");
        }

        if (!TextUtils.isEmpty(uri.getEncodedUserInfo())) {
            throw new AuthConfigException(propName + " must not have user info");
        }

        if (!TextUtils.isEmpty(uri.getEncodedQuery())) {
            throw new AuthConfigException(propName + " must not have query parameters");
        }

        if (!TextUtils.isEmpty(uri.getEncodedFragment())) {
            throw new AuthConfigException(propName + " must not have a fragment");
        }
        return uri;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception is thrown without being
        // declared; the RuntimeException return type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }

    /**
     * Checked failure whose message is the human-readable reason that the constructor copies into
     * initError.
     */
    public static final class AuthConfigException extends Exception {
        public AuthConfigException(String reason) {
            super(reason);
        }

        public AuthConfigException(String reason, Throwable cause) {
            super(reason, cause);
        }
    }
}
