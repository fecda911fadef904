/*
 * Resolves service URLs from a discovery endpoint for the stored country value, or "GB" when it is
 * null. Each app host is mapped into a DiscoveryType-to-URL map. urlFor reads from a shared stream
 * that emits the cached map first, if it is non-empty and the country is unchanged, and then
 * always a fresh network result. The fresh result is written back to cachedUrls. The Retrofit
 * client is created lazily, once, under a lock on this instance.
 */
package app.pki

import app.prefs.SessionManager
import com.telmeno.evreza.data.model.AppHost
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * Encapsulate AppHost service discovery for the 3 URLs we locate by service name
 */
class DiscoveryService(private val deviceConfig: SessionManager) {

    private object AppHostMapper : Function<List<AppHost>, Map<DiscoveryType, String>> {
        override fun apply(appHosts: List<AppHost>) =
                mutableMapOf<DiscoveryType, String>().also { mapping ->
                    (appHosts).forEach { appHost ->
                        appHost.services.forEach { service ->
                            var baseUrl = appHost.host
                            appHost.port?.let {
                                baseUrl = "$baseUrl:$it"
                            }
                            var svcUrl = "$baseUrl${service.uri}"
                            when(service.name) {
                                "MobileAppEnrollment" -> {
                                    mapping[DiscoveryType.APP_ENROLLMENT] = if(svcUrl.endsWith("/")) svcUrl else "$svcUrl/"
                                }
                                "AppFeatures" -> {
                                    mapping[DiscoveryType.APP_FEATURES_HOST] = baseUrl
                                    mapping[DiscoveryType.APP_FEATURES] = if(svcUrl.endsWith("/")) svcUrl else "$svcUrl/"
                                }
                                "Authorization Server (OIDC)" -> {
                                    // The OIDC entry ignores the service uri and points at the
                                    // discovery document under the base URL.
                                    mapping[DiscoveryType.AUTH_SERVICE] = "$baseUrl/.well-known/openid-configuration"
                                }
                            }
                        }
                    }
                }
    }

    /**
     * Dropping an empty cache means a first load or a country change emits only the network
     * result.
     */
    private object NonEmptyMapFilter : Predicate<Map<DiscoveryType, String>> {
        override fun test(mappedDiscovery: Map<DiscoveryType, String>) = mappedDiscovery.isNotEmpty()
    }

    private var discoveryService: AppHostApi? = null
    private val urlSourceObs = Observable
            .fromCallable {
                // Inside the lambda, this is the DiscoveryService, so concurrent first
                // subscriptions share one service instance.
                synchronized(this) {
                    (discoveryService
                            ?: createService().also {
                                discoveryService = it
                            })
                }
            }
            .flatMap { it.getAppHosts(deviceConfig.storedValue ?: "GB") }
            .map(AppHostMapper)
            .doOnNext {
                cachedUrls = it
            }
    private var cachedUrls: Map<DiscoveryType, String> = emptyMap()
    /**
     * Starts null, so a null stored value at first use does not clear the cache, which is empty
     * anyway.
     */
    private var lastCountry: String? = null
    /**
     * replay(1).refCount() lets concurrent subscribers share one fetch and receive the latest map.
     * Once all of them unsubscribe, the next subscriber repeats the cache check and fetch.
     */
    private val urlSourceSharedObs = Observable
            .fromCallable {
                // if the country was changed, we should ditch the cached URLs
                if (lastCountry != deviceConfig.storedValue) {
                    cachedUrls = mutableMapOf()
                }
                lastCountry = deviceConfig.storedValue
                cachedUrls
            }
            .filter(NonEmptyMapFilter)
            .concatWith(urlSourceObs)
            .replay(1)
            .refCount()

    private fun createService(): AppHostApi {
        // set up TLS params
        val (base, trustManagers: Array<TrustManager>) = NetworkClients
                .getOrCreateSslPair(deviceConfig)

        val sslSocketFactory = base.socketFactory
        // Only the first trust manager is used, and the cast fails if it is not an
        // X509TrustManager.
        val trustManager = trustManagers[0] as X509TrustManager

        // Set up OKHttp with the necessary SSL....
        val client = OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, trustManager)
                .addInterceptor(HttpLoggingInterceptor(LogAdapter.INSTANCE).apply {
                    level = HttpLoggingInterceptor.Level.BODY
                })
                .build()

        // build a retrofit instance...
        val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("app.discoveryUrl", "https://discovery.example/appentrypoint/"))
                .client(client)
                .build()

        return retrofit.create(AppHostApi::class.java)
    }

    /**
     * Can emit twice, the cached value and then the fresh one, and emits null when the map lacks
     * the type.
     */
    fun urlFor(discoveryType: DiscoveryType): Observable<String?> =
            urlSourceSharedObs.map { it[discoveryType] }

    /**
     * APP_FEATURES_HOST holds only the scheme, host and port, without the service uri.
     */
    enum class DiscoveryType {
        APP_ENROLLMENT, APP_FEATURES, APP_FEATURES_HOST, AUTH_SERVICE
    }
}
