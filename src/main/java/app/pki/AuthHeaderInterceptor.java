/*
 * OkHttp interceptor that copies each outgoing request and, when the session preferences hold a
 * user id, adds it as a header before passing the request on.
 */
package app.pki;

import app.prefs.SessionManager;

import java.util.Objects;
import timber.log.Timber;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor
        implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Objects.requireNonNull(request);
        Request.Builder newBuilder = request.newBuilder();
        // Read on every request, so a changed or cleared id takes effect on the next call; a null
        // id sends the request without the header.
        String authId = this.deviceConfig.pakPreferences.userIdPref().get();
        if (authId != null) {
            Object[] args = new Object[]{authId};
            Timber.d("Adding accountID: %s", args);
            newBuilder.addHeader("volvoId", authId);
        }
        return chain.proceed(newBuilder.build());
    }

    public final SessionManager deviceConfig;

    public AuthHeaderInterceptor(SessionManager deviceConfig) {
        this.deviceConfig = deviceConfig;
    }
}
