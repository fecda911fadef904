/*
 * Builds the TLS and HTTP pieces used for PKI calls. It makes client-authenticating SSL contexts
 * whose key managers come from either the session's client key store or the Android key store,
 * with trust taken from the platform default. It also supplies a logging interceptor and a
 * Retrofit instance that returns RxJava 2 observables. The session-based context is built once and
 * kept in a shared field. createBlueCertClient builds a fresh context on every call and then adds
 * token and logging interceptors on top.
 */
package app.pki

import android.os.Build
import app.auth.jwt.AuthStateManager
import app.auth.jwt.AuthTokenInterceptor
import app.auth.jwt.JwtVerifier
import app.logging.Logger
import app.prefs.SessionManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object NetworkClients {
    /**
     * Returns the cached context and trust manager array when present. Otherwise it builds them
     * from the session's client key store and its password, then caches the result. While
     * cachedSslPair is set, later changes to the session's key store are not picked up.
     */
    fun getOrCreateSslPair(deviceConfig: SessionManager): Pair<SSLContext, Array<TrustManager>> {
        return cachedSslPair ?: run {
            Logger.verbose("Creating Green cert")
            val ks = deviceConfig.clientKeyStore
            val keyManagerFactory = KeyManagerFactory.getInstance("X509")
            keyManagerFactory.init(ks, deviceConfig.keystorePassword.toCharArray())
            val keyManagers = keyManagerFactory.keyManagers
            val trustManagers = arrayOf<TrustManager>(createDefaultTrustManager())
            val sslContext = createTlsContext()
            sslContext.init(keyManagers, trustManagers, null)
            Logger.verbose("Created Green cert")
            (sslContext to trustManagers).also {
                cachedSslPair = it
            }
        }
    }

    /**
     * Null until getOrCreateSslPair first runs; setting it back to null makes the next call
     * rebuild the context.
     */
    var cachedSslPair: Pair<SSLContext, Array<TrustManager>>? = null

    /**
     * Builds a client whose TLS identity is the key material in the Android key store, which is
     * loaded with no input stream. Any GeneralSecurityException from the key store, key manager or
     * context setup is logged and rethrown as RuntimeException. The TLS client is built first and
     * then extended through newBuilder. The token interceptor is added before the logging
     * interceptor, so the logger sees the request after the token step has run.
     */
    @Throws(RuntimeException::class)
    fun createBlueCertClient(authStateManager: AuthStateManager,
                             deviceConfig: SessionManager,
                             tokenType: AuthTokenInterceptor.TokenType,
                             authJwtParser: JwtVerifier): OkHttpClient {
        val builder = OkHttpClient.Builder()
        try {
            Logger.verbose("Adding blue cert!")
            val trustManager: X509TrustManager
            val sslSocketFactory:SSLSocketFactory

            val blueStoreType = "AndroidKeyStore"
            val clientKeyStorePass = "asfasdfgwegdflkgbnldfkgndkahgfeuygrwsjfbvcmnq".toCharArray()
            val ks = KeyStore.getInstance(blueStoreType)
            ks.load(null)
            val keyManagerFactory = KeyManagerFactory.getInstance("X509")
            keyManagerFactory.init(ks, clientKeyStorePass)
            val keyManagers = keyManagerFactory.keyManagers


            trustManager = createDefaultTrustManager()
            val trustManagers = arrayOf<TrustManager>(trustManager)

            val sslContext = createTlsContext()
            sslContext!!.init(keyManagers, trustManagers, null)
             sslSocketFactory= sslContext.socketFactory
            Logger.verbose("Blue cert added!")

            // OkHttp's sslSocketFactory overload takes the matching X509 trust manager alongside
            // the factory.
            builder.sslSocketFactory(sslSocketFactory, trustManager)
        } catch (e: GeneralSecurityException) {
            Logger.error(e, "Not able to add blue cert.")
            throw RuntimeException(e)
        }
        val client = builder.build()
        val clientBuilder = client.newBuilder()
        clientBuilder.addInterceptor(AuthTokenInterceptor(authStateManager, deviceConfig, tokenType, authJwtParser))
        clientBuilder.addInterceptor(createLoggingInterceptor())
        return clientBuilder.build()
    }

    fun createLoggingInterceptor(): Interceptor {
        // Log lines are routed through LogAdapter.INSTANCE.
        val loggingInterceptor = HttpLoggingInterceptor(LogAdapter.INSTANCE)
        // Request and response lines only: the headers carry the bearer token and the bodies the
        // keys, certificates and tickets.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        return loggingInterceptor
    }
    /**
     * Adds RxJava 2 call adaptation and scalar body conversion; callers in this package pass a
     * full URL to each request.
     */
    fun createPkiRetrofit(okHttpClient: OkHttpClient) : Retrofit {
        return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl("https://noBaseUrl.com/")
                .client(okHttpClient)
                .build()
    }
    /**
     * Requests TLSv1.3 on Android 10 (API 29) and later, and TLSv1.2 on earlier versions.
     */
    fun createTlsContext(): SSLContext =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) SSLContext.getInstance("TLSv1.3") else SSLContext.getInstance("TLSv1.2")
    /**
     * Initializing the factory with a null key store selects the system trust anchors. check
     * throws IllegalStateException unless the factory yields exactly one trust manager and it is
     * an X509TrustManager.
     */
    fun createDefaultTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) { "Unexpected default trust managers:" + trustManagers.contentToString() }
        return trustManagers[0] as X509TrustManager
    }
}
