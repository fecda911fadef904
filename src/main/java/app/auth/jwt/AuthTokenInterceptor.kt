package app.auth.jwt

import android.content.Intent
import android.util.Base64
import app.logging.Logger
import app.prefs.SessionManager
import com.telmeno.evreza.ui.main.NavActivity
import okhttp3.Interceptor
import okhttp3.Request
import java.io.IOException

/**
 * This adds a Bearer header. On 401 it tries one refresh and retry, and logs out when that fails.
 * A 403 logs out at once.
 */
class AuthTokenInterceptor(

        private val authStateManager: AuthStateManager,
        private val deviceConfig: SessionManager,
        private val tokenType: TokenType,
        private val authJwtParser: JwtVerifier
) : Interceptor {

    enum class TokenType {ACCESS, BASE64_ACCESS, AUDIENCE_ACCESS_JWT}

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        Logger.broadcast.verbose("TokenInterceptor")

        val originalRequest = chain.request()
        val authToken = buildAuthValue()
        return proceedWithToken(chain, originalRequest, authToken, false)
    }

    /**
     * Example for AUDIENCE_ACCESS_JWT: audience "A1", token "t" gives Base64 of "JWTA1:t". ACCESS
     * sends the token unchanged.
     */
    private fun buildAuthValue(): String? {

        var accessToken = authStateManager.getAuthState().accessToken
        var audienceId = deviceConfig.pakPreferences.userAudiencePref().get()
        val bytes: ByteArray?;

        // The "JWT" prefix applies only to this token type.
        if (tokenType == TokenType.AUDIENCE_ACCESS_JWT)
            audienceId = "JWT$audienceId"

        Logger.broadcast.verbose("${tokenType.name}")

        when (tokenType) {
            TokenType.ACCESS -> {
            }
            TokenType.BASE64_ACCESS -> {
                bytes = accessToken?.toByteArray(Charsets.UTF_8)
                // Without a token the request goes out with no header.
                if (bytes != null) accessToken = Base64.encodeToString(bytes, Base64.NO_WRAP)
            }
            else -> {
                accessToken = "$audienceId:$accessToken"
                bytes = accessToken.toByteArray(Charsets.UTF_8)
                accessToken = Base64.encodeToString(bytes, Base64.NO_WRAP)
            }
        }

        return accessToken
    }

    private fun proceedWithToken(chain: Interceptor.Chain, originalRequest: Request, accessToken: String?, retry: Boolean): okhttp3.Response {
        // add a header with the JWT auth token
        val builder = originalRequest.newBuilder()
        if (accessToken != null) {
            Logger.broadcast.verbose("Creating request, adding accessToken")
            builder.header("authorization", "Bearer $accessToken")
        }

        // always set the method and body of the original request
        builder.method(originalRequest.method, originalRequest.body)

        val request = builder.build()

        val response = chain.proceed(request)
        val status = response.code

        if (status == 401) {
            Logger.broadcast.verbose("Is a 401")

            // If we have previously not retried and the AuthState is set
            if (!retry && authStateManager.getAuthState().accessToken != null) {
                // always do token refresh logic on synchronized instance
                synchronized(authStateManager) {
                    // The value is rebuilt inside the lock. If another thread already refreshed,
                    // its new token differs and is reused without a second refresh.
                    var verifiedToken: String?
                    verifiedToken = buildAuthValue()

                    // If the token differs from the one just tried, retry with it;
                    // if it is missing or the same, a refresh is needed
                    if (verifiedToken == null || verifiedToken == accessToken) {
                        Logger.broadcast.verbose("Refresh is needed")
                        val pair = TokenExchangeUtils.performTokenRefresh(authStateManager)
                        // An IOException is rethrown so the call fails as a network error rather
                        // than logging out.
                        if (pair!!.second is IOException) {
                            response.close()
                            throw pair.second!!
                        }

                        val token = pair.first
                        if (token != null) {

                            verifiedToken = try {
                                // blockingFirst(false) yields false when no certificate was found;
                                // any error is caught and treated as unverified.
                                if (authJwtParser.verifyJwt(token).blockingFirst(false)) {
                                    Logger.broadcast.verbose("Token sign verified")
                                    pair.first
                                } else {
                                    Logger.broadcast.verbose("Token sign verification failed")
                                    null
                                }
                            } catch (e: Exception) {
                                Logger.error(e,"Token sign verification failed with error")
                                null
                            }
                        }
                    }

                    if (verifiedToken != null) {
                        // The 401 is discarded, so its body is closed before the retry. retry is
                        // true here, so a second 401 logs out instead of looping. The header is
                        // rebuilt from auth state so the tokenType encoding applies.
                        response.close()
                        return proceedWithToken(chain, originalRequest, buildAuthValue(), true)
                    }

                    logout()
                }
            } else
                logout()
        } else if (status == 403) {
            // A 403 is never retried.
            logout()
        }

        // Without a retry the caller gets this response, its body still open, and closes it.
        return response
    }

    private fun logout() {
        Logger.debug("Logout!")
        deviceConfig.clearSession()
        val intent = Intent(deviceConfig.application, NavActivity::class.java)
        // NEW_TASK is required to start an activity from the application context; CLEAR_TASK drops
        // the existing back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        deviceConfig.application.startActivity(intent)
    }
}
