/*
 * Extracts the claims of a JWT without checking its signature: the second dot-separated segment is
 * base64url-decoded, read as UTF-8 and parsed with Gson. Any failure in decoding or parsing is
 * logged, and the method returns null.
 */
package app.auth;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import timber.log.Timber;

public final class JwtDecoder {
    /** Returns the payload part of the given JWT as a JSON object, or null if it cannot be decoded. */
    public static JsonObject decodePayload(String token) {
        // The -1 limit keeps trailing empty segments; a token with no dot gives a single part and
        // therefore null.
        String[] parts = token.split("\\.", -1);
        JsonObject payload = null;
        if (!(parts.length == 0 || parts.length <= 1)) {
            String encodedContent = parts[1];
            try {
                byte[] decodedBytes = Base64.decode(encodedContent, Base64.URL_SAFE);
                String decodedString = new String(decodedBytes, Charset.forName("UTF-8"));
                JsonElement jsonElement = new Gson().fromJson(decodedString, JsonElement.class);
                // A payload that is valid JSON but not an object throws here and is caught below,
                // giving null.
                payload = jsonElement.getAsJsonObject();
            } catch (Exception e) {
                Timber.e(e, "Unable to decode JWT");
            }
        }
        return payload;
    }
}
