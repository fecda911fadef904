/*
 * Handles a validated token response for the login fragment. It stores the response in the auth
 * state and copies the sub, email and aud claims decoded from the access token into preferences.
 * It then asks the car view model to fetch cars. A null response only shows a login error and
 * skips everything else.
 */
package app.login.auth;

import android.content.SharedPreferences;

import app.auth.AuthConfig;
import app.auth.JwtDecoder;
import app.auth.jwt.AuthStateManager;
import app.evreza.car.ui.CarViewModel;
import app.prefs.StringPref;
import app.ui.StringUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.telmeno.evreza.ui.login.LoginFragment;

import androidx.lifecycle.Observer;

import net.openid.appauth.TokenResponse;
import kotlin.jvm.internal.Intrinsics;

public final class TokenResponseObserver<T> implements Observer {
    public final LoginFragment fragment;

    public TokenResponseObserver(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        TokenResponse tokenResponse = (TokenResponse) value;
        // A null value stops here, leaving the auth state, preferences and car fetch untouched.
        if (tokenResponse == null) {
            LoginFragment fragment = this.fragment;
            fragment.showLoginError("Token Validation error");
            return;
        }
        AuthStateManager authStateManager = this.fragment.authStateManager;
        if (authStateManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authStateManager");
            throw null;
        }
        // The auth state is updated before any claim is read, so it is stored even when the token
        // carries none of the claims.
        authStateManager.updateAuthState(tokenResponse, null);
        String idToken = tokenResponse.accessToken;
        if (idToken != null) {
            Intrinsics.checkNotNullParameter(idToken, "idToken");
            // The token is decoded once per claim; a payload that fails to decode or lacks the
            // claim yields null for that claim only.
            JsonObject payload = JwtDecoder.decodePayload(idToken);
            JsonElement subClaim;
            String claimValue;
            if (!(payload == null || (subClaim = payload.get("sub")) == null)) {
                claimValue = subClaim.getAsString();
            } else {
                claimValue = null;
            }
            if (claimValue != null) {
                // Without a sub claim the stored user id keeps its earlier value.
                this.fragment.getPakPreferences().userIdPref().setValue(claimValue);
            }
            Intrinsics.checkNotNullParameter(idToken, "idToken");
            JsonObject emailPayload = JwtDecoder.decodePayload(idToken);
            JsonElement emailClaim;
            if (!(emailPayload == null || (emailClaim = emailPayload.get("email")) == null)) {
                claimValue = emailClaim.getAsString();
            } else {
                claimValue = null;
            }
            // The e-mail claim may carry a "pol:" prefix that is not part of the address
            if (!(claimValue == null || !StringUtils.startsWith(claimValue, "pol:", false, 2))) {
                // Cuts exactly the four characters of the prefix, so "pol:abc" is stored as "abc".
                claimValue = claimValue.substring(4);
                Intrinsics.checkNotNullExpressionValue(claimValue, "(this as java.lang.String).substring(startIndex)");
            }
            if (claimValue != null) {
                SharedPreferences sharedPreferences = this.fragment.getPakPreferences().sharedPrefs;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("USER_EMAIL_PREFS_NAME", claimValue);
                // apply commits the edit in memory at once and writes it to disk in the
                // background.
                editor.apply();
            }
            Intrinsics.checkNotNullParameter(idToken, "idToken");
            JsonObject audPayload = JwtDecoder.decodePayload(idToken);
            JsonElement audClaim;
            if (!(audPayload == null || (audClaim = audPayload.get("aud")) == null)) {
                claimValue = audClaim.getAsString();
            } else {
                claimValue = null;
            }
            // A missing or empty aud falls back to oAuthConfig.clientId, so the audience
            // preference is set on every pass through here; an aud of "" counts as missing.
            if (!(claimValue == null || claimValue.length() == 0)) {
                this.fragment.getPakPreferences().userAudiencePref().setValue(claimValue);
            } else {
                StringPref audiencePref = this.fragment.getPakPreferences().userAudiencePref();
                AuthConfig oAuthConfig = this.fragment.oAuthConfig;
                if (oAuthConfig != null) {
                    // oAuthConfig and its clientId must be initialized; either one missing throws
                    // instead of leaving the audience unset.
                    String clientId = oAuthConfig.clientId;
                    if (clientId != null) {
                        audiencePref.setValue(clientId);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("clientId");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("oAuthConfig");
                    throw null;
                }
            }
        }
        ((CarViewModel) this.fragment.carViewModel.getValue()).fetchCars(false);
    }
}
