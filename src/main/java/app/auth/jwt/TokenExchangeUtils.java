/*
 * Performs an OAuth refresh-token exchange directly over HttpURLConnection. performTokenRefresh
 * takes the shared state from AuthStateManager and builds a TokenRequest from the last
 * authorization request's configuration, client id and scope. It POSTs the form-encoded parameters
 * with the client id and secret as Basic credentials, reads the body through readStream, and
 * passes the JSON to parseTokenResponse. parseTokenResponse turns that JSON into a TokenResponse
 * and/or an AuthorizationException and records them through updateAuthState. The caller gets back
 * a pair of the access token and any I/O or JSON exception.
 */
package app.auth.jwt;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.StringUtils;
import t.a.a.b_2;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.internal.Logger;

public final class TokenExchangeUtils {
    /**
     * Turns one JSON body into an error and a token response independently. It then hands both to
     * updateAuthState, which accepts only the case where exactly one of them is non-null.
     */
    public static final TokenResponse parseTokenResponse(AuthStateManager authStateManager, TokenRequest tokenRequest, JSONObject jsonResponse) {
        TokenResponse tokenResponse = null;
        AuthorizationException authException = null;
        // Check to see if the response is an error response
        if (jsonResponse.has("error")) {
            try {
                // error code reported by the server
                String error = jsonResponse.getString("error");
                // map the error code to a known type, falling back to a default one
                // Error codes missing from the lookup map fall back to the default error type.
                AuthorizationException errorType = AuthorizationException.TokenRequestErrors.byString(error);
                // error_description is optional; with null as the fallback it stays null when the
                // key is absent.
                String errorDescription = jsonResponse.optString("error_description", null);
                String errorUri = jsonResponse.optString("error_uri");
                authException = AuthorizationException.fromOAuthTemplate(errorType, error, errorDescription, errorUri == null ? null : Uri.parse(errorUri));
            } catch (JSONException jsonEx) {
                // A failure while reading the error fields is recorded as a JSON deserialization
                // error instead of the server's error code.
                authException = AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.JSON_DESERIALIZATION_ERROR, jsonEx);
            }
            Timber.e(authException);
        }
        // The response is parsed from the same JSON even when an error was found. A parse failure
        // is only logged and leaves tokenResponse null, so the method never throws JSONException.
        try {
            TokenResponse.Builder builder = new TokenResponse.Builder(tokenRequest);
            builder.fromResponseJson(jsonResponse);
            tokenResponse = builder.build();
        } catch (JSONException jsonEx) {
            Timber.e(jsonEx);
        }
        Logger.debug("Token exchange with %s completed", tokenRequest.configuration.tokenEndpoint);
        // This also saves the state to preferences, so the stored state changes before the caller
        // sees the result.
        authStateManager.updateAuthState(tokenResponse, authException);
        return tokenResponse;

    }


    public static final Pair<String, Exception> performTokenRefresh(AuthStateManager authStateManager) {
        Intrinsics.checkNotNullParameter(authStateManager, "authStateManager");

        TokenResponse tokenResponse = null;
        Pair<String, Exception> response = null;
        b_2 authState = authStateManager.getAuthState();

        Map<String, String> additionalParams = Collections.emptyMap();
        // These two preconditions throw IllegalStateException to the caller rather than being
        // returned in the pair.
        if (authState.refreshToken == null) {
            throw new IllegalStateException("No refresh token available for refresh request");
        }
        if (authState.lastAuthorizationResponse == null) {
            throw new IllegalStateException("No authorization configuration available for refresh request");
        }
        // The endpoint, client id and scope come from the last authorization request, not from
        // oAuthConfig.
        AuthorizationServiceConfiguration serviceConfig = authState.lastAuthorizationResponse.request.configuration;
        String clientId = authState.lastAuthorizationResponse.request.clientId;
        Objects.requireNonNull(serviceConfig);
        StringUtils.checkNotEmpty(clientId, "clientId cannot be null or empty");
        new LinkedHashMap<>();
        StringUtils.checkNotEmpty("refresh_token", "grantType cannot be null or empty");
        String scope = authState.lastAuthorizationResponse.request.scope;
        String scopeString;
        if (TextUtils.isEmpty(scope)) {
            scopeString = null;
        } else {
            // Splitting on runs of spaces and rejoining normalizes the scope; for example "openid
            // profile" becomes ["openid", "profile"] and then "openid profile".
            String[] scopes = scope.split(" +");
            if(scopes == null)
                scopes = new String[0];

            List<String> scopesList = Arrays.asList(scopes);

           scopeString = StringUtils.joinWithSpaces(scopesList);
        }
        String refreshToken = authState.refreshToken;
        if(refreshToken != null){
            StringUtils.checkNotEmpty(refreshToken, "refresh token cannot be empty if defined");
        }
        StringUtils.checkNotNull(refreshToken,"refresh token must be specified for grant_type = refresh_token");
        // The builder checks that the additional parameters leave the request's own ones alone.
        TokenRequest tokenRequest = new TokenRequest.Builder(serviceConfig, clientId)
                .setGrantType("refresh_token")
                .setScope(scopeString)
                .setRefreshToken(refreshToken)
                .setAdditionalParameters(additionalParams)
                .build();
        Intrinsics.checkNotNullExpressionValue(tokenRequest, "authState.createTokenRefreshRequest()");

        AppAuthConfiguration configuration = AppAuthConfiguration.DEFAULT;
        String
        clientSecret = authStateManager.oAuthConfig.clientSecret;
        if (clientSecret == null)
            Intrinsics.throwUninitializedPropertyAccessException("clientSecret");
        StringUtils.checkNotNull(clientSecret,"mClientSecret cannot be null");

        Exception error = null;
        InputStream inputStream = null;
        try {
            Intrinsics.checkNotNullExpressionValue(configuration, "configuration");
            ConnectionBuilder connectionBuilder = configuration.getConnectionBuilder();
            Uri tokenEndpoint = tokenRequest.configuration.tokenEndpoint;
            // Opening the connection can throw IOException, which the catch below turns into the
            // pair's error.
            HttpURLConnection connection = connectionBuilder.openConnection(tokenEndpoint);
            Intrinsics.checkNotNullExpressionValue(connection, "configuration.connection\u2026figuration.tokenEndpoint)");
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Accept is set only if the connection builder did not already set it.
            if (TextUtils.isEmpty(connection.getRequestProperty("Accept"))) {
                connection.setRequestProperty("Accept", "application/json");
            }

            connection.setDoOutput(true);

            {
                // client credentials are sent as a Basic Authorization header
                String content = Base64.encodeToString((StringUtils.urlEncode(tokenRequest.clientId) + ":" + StringUtils.urlEncode(clientSecret)).getBytes(), Base64.NO_WRAP);

                // The map holds a single entry, so the loop sets exactly one header.
                Map<String,String> headers = Collections.singletonMap("Authorization", "Basic " + content);
                Iterator iterator = ((Set)headers.entrySet()).iterator();
                if(iterator != null) {
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        connection.setRequestProperty(key, value);
                    }
                }
            }

            Map<String,String> params = tokenRequest.getRequestParameters();
            Intrinsics.checkNotNullExpressionValue(params, "tokenRequest.requestParameters");

            String requestBody = StringUtils.formUrlEncode(params);
            Intrinsics.checkNotNullExpressionValue(requestBody, "UriUtil.formUrlEncode(parameters)");
            connection.setRequestProperty("Content-Length", String.valueOf(requestBody.length()));

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(requestBody);
            out.flush();

            // For a non-2xx status the error stream is read, so an OAuth error body such as a 400
            // with {"error":"invalid_grant"} still reaches parseTokenResponse and becomes an
            // AuthorizationException.
            if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            // An error status with an empty body leaves no error stream: it fails as a body that
            // is no JSON does.
            if (inputStream == null) throw new JSONException("No response body");
            Intrinsics.checkNotNullExpressionValue(inputStream, "inputStream");
            // readStream rethrows read failures unchanged, so an IOException raised while reading
            // is caught by the IOException branch below.
            JSONObject jsonResponse = new JSONObject(readStream(inputStream));
            tokenResponse = parseTokenResponse(authStateManager, tokenRequest, jsonResponse);
        } catch (JSONException e) {
            error = e;
            Timber.e("Failed to complete exchange request: %s", e.getMessage());
        } catch (IOException e) {
            error = e;
            Timber.e("Failed to complete exchange request: %s", e.getMessage());
        } finally {
            // The stream is closed on every path after it was obtained; an exception thrown by
            // close is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
        }
        // The access token is null on every failure. When the body is an error object, the pair
        // can hold a null token and a null exception, with the server error kept only in the saved
        // state.
        String accessToken = null;
        if(tokenResponse != null){
            accessToken = tokenResponse.accessToken;
        }
        response = new Pair<String,Exception>(accessToken, error);


        return response;
    }

    /**
     * Reads the whole stream in 1024-char chunks until read returns -1, decoding with the platform
     * default charset. The reader is not closed here, so the caller must close the stream.
     */
    public static final String readStream(InputStream inputStream) {
        try {
            Intrinsics.checkNotNullParameter(inputStream, "inputStream");

            BufferedReader inReader = new BufferedReader(new InputStreamReader(inputStream));
            char[] buf = new char[1024];
            StringBuilder builder = new StringBuilder();

            while(true) {
                int nread = inReader.read(buf);
                if (nread == -1) {
                    String result = builder.toString();
                    Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
                    return result;
                }
                builder.append(buf,0,nread);
            }
        } catch (Throwable thrown) {
            // Any throwable, including a checked IOException, is rethrown unchanged even though
            // this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs. The method never
        // returns normally; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }
}
