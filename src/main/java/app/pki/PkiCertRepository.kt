/*
 * Keeps the stored UCC and USEC blue certificates present and fresh. getBlueCertObservable loads
 * the stored certificate for a type and takes one of three paths. It emits true while the
 * certificate is within the first 90% of its validity, runs the per-type update flow once past
 * that mark, and runs the enrollment flow when nothing is stored. Each flow is a replayed,
 * reference-counted observable, so concurrent subscribers share one in-flight request. Network
 * calls go through a lazily created TicketApi that uses the session's cached TLS context.
 */
package app.pki

import app.auth.PakCertificates
import app.auth.PakCertificates.CertType
import app.auth.jwt.AuthStateManager
import app.auth.jwt.AuthTokenInterceptor
import app.auth.jwt.JwtVerifier
import app.logging.Logger
import app.prefs.CarPrefs
import app.prefs.SessionManager
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import se.telmeno.pakblesvc.PkiHandler
import java.util.Date
import java.util.Optional
import javax.net.ssl.X509TrustManager
import java.security.cert.X509Certificate

class PkiCertRepository(val authStateManager: AuthStateManager,
                        val deviceConfig: SessionManager,
                        @JvmField val pakPreferences: CarPrefs,
                        val discoveryService: DiscoveryService,
                        val authJwtParser: JwtVerifier) {
    /**
     * The API is created and assigned while holding the repository's monitor, so concurrent first
     * callers all receive the same TicketApi instance.
     */
    companion object {
        fun getOrCreateApi(repo: PkiCertRepository) = synchronized(repo) {
            repo.api ?: repo.createApi().also {
                repo.api = it
            }
        }
    }

    /**
     * Null until getOrCreateApi first runs; after that the instance is reused for every request
     * made through that helper.
     */
    var api: TicketApi? = null
    fun getBlueCertObservable(certType: CertType): Observable<Boolean> {
        // A null result from loadCertificate becomes an empty Optional, which later selects the
        // enrollment flow; a non-null result is cast to X509Certificate.
        return Observable.fromCallable {
                    val certBytes = PakCertificates.loadCertificate(certType)
                    if(certBytes!=null){
                        val x509c = certBytes as X509Certificate
                        Optional.ofNullable(x509c)
                    }else{
                        Optional.empty<X509Certificate>()
                    }
                }
                .flatMap {
                    if (it.isPresent) {
                        val cert = it.get()
                        val now = Date().time
                        // Despite its name, this is the time elapsed since notBefore, clamped
                        // between 0 and totalTime. For a certificate valid from day 0 to day 100
                        // and checked on day 95, it is 95 days, so the ratio is 0.95 and an update
                        // runs. If notBefore equals notAfter, the ratio is 0/0, which is NaN, so
                        // no update runs.
                        val timeLeft = Math.max(cert.notBefore.time, Math.min(cert.notAfter.time, now)) - cert.notBefore.time
                        val totalTime = cert.notAfter.time - cert.notBefore.time
                        // Renew once 90% of the validity period has elapsed
                        if (timeLeft.toDouble() / totalTime >= 0.9) {
                            // Returns the shared per-type update stream, so repeated checks made
                            // while an update is running join the same request.
                            when (certType) {
                                CertType.UCC -> return@flatMap uccCertObservable
                                CertType.USEC -> return@flatMap usecCertObservable
                            }
                        }
                    }
                    // A present certificate that was not sent to an update emits true without any
                    // network work. A missing certificate starts enrollment, which stores both
                    // certificates.
                    return@flatMap if (it.isPresent) Observable.just(true) else pkiBundleObservable
                }
    }


    /**
     * The enrollment flow is created on first use. For each PkiRequestBundle that MidCertSource
     * emits, the enrollment URL is resolved and MidCertIssueMapper maps it with the bundle to a
     * response body. BlueCertStorer stores the certificates from that body before the result
     * becomes true. replay(1).refCount() replays the last value while any subscriber remains, and
     * a subscriber arriving after all have left starts a new run.
     */
    private val pkiBundleObservable by lazy {
        val inKey = Observable.create(MidCertSource<Any>(this))
        inKey
                .flatMap<ResponseBody>{ pkiBundle ->
                    discoveryService.urlFor(DiscoveryService.DiscoveryType.APP_ENROLLMENT)
                            .flatMap(MidCertIssueMapper(this, pkiBundle))
                            .doOnNext(BlueCertStorer(this, pkiBundle))
                }
                .map { true }
                .replay(1)
                .refCount()
    }

    /**
     * OkHttp runs application interceptors in the order they are added. Here that order is
     * logging, then the audience-access token, then AuthHeaderInterceptor, so the logger sees the
     * request before the later two change it.
     */
    fun createApi(): TicketApi {
        val sslPair = NetworkClients.getOrCreateSslPair(deviceConfig)
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder
                .sslSocketFactory(sslPair.first.socketFactory, sslPair.second[0] as X509TrustManager)
        val interceptor = NetworkClients.createLoggingInterceptor()
        okHttpClientBuilder.addInterceptor(interceptor)
        okHttpClientBuilder.addInterceptor(AuthTokenInterceptor(authStateManager, deviceConfig,                         AuthTokenInterceptor.TokenType.AUDIENCE_ACCESS_JWT,                        authJwtParser))
        okHttpClientBuilder.addInterceptor(AuthHeaderInterceptor(deviceConfig))
        val okHttpClient = okHttpClientBuilder.build()
        return NetworkClients.createPkiRetrofit(okHttpClient).create(TicketApi::class.java)
    }

    /**
     * The stream is assembled when the repository is constructed, but the key generation and
     * request run only on subscription. Sharing through replay(1).refCount() lets concurrent
     * update checks for the same type use one request.
     */
    private val uccCertObservable: Observable<Boolean> = updateBlueCert(CertType.UCC)
            .replay(1)
            .refCount()
    private val usecCertObservable: Observable<Boolean> = updateBlueCert(CertType.USEC)
            .replay(1)
            .refCount()
    /**
     * Renews one certificate. A new private key PEM is generated, and an update request is built
     * from the stored key PEM for that type, the new key and the current certificate's DER bytes.
     * That request is zipped with the enrollment base URL and sent. The response's entry for this
     * type is then stored with the new key. A missing stored certificate fails the cast and errors
     * the stream.
     */
    fun updateBlueCert(certType : CertType): Observable<Boolean> {
        return Observable.zip(
                        Observable.fromCallable {
                            val certBytes = PakCertificates.loadCertificate(certType)
                            val x509c = certBytes as X509Certificate
                            val pkiHandler = PkiHandler()
                            val keyPairPemFormat: ByteArray
                            val keyPem: String
                            Logger.verbose("Creating update mid cert PKI")
                            if (certType == CertType.UCC) {
                                val rsaPem = pakPreferences.rsaKeyPemPref().get()
                                keyPem = pkiHandler.NGenerateRsaPrivatePemKey()
                                keyPairPemFormat = pkiHandler.NCreateBlueCertUpdateUccPki(rsaPem, keyPem, x509c.encoded)
                            } else {
                                val rsaPem = pakPreferences.ecKeyPemPref().get()
                                keyPem = pkiHandler.NGenerateEcPrivatePemKey()
                                keyPairPemFormat = pkiHandler.NCreateBlueCertUpdateUsecPki(rsaPem, keyPem, x509c.encoded)
                            }
                            // The request body is sent as application/pkixcmp. The new key PEM
                            // travels alongside it so the key can be stored with the certificate
                            // returned for it.
                            val pair = Pair(RequestBody.create("application/pkixcmp".toMediaTypeOrNull(), keyPairPemFormat), keyPem)
                            return@fromCallable pair
                        } ,
                        discoveryService.urlFor(DiscoveryService.DiscoveryType.APP_ENROLLMENT)) { pkiKeyPair, blueCertUrl -> Pair(pkiKeyPair, blueCertUrl) }
                .flatMap {
                    val pricateKey = it.first.second
                    val pkiRequestBody = it.first.first
                    val baseUrl = it.second
                    val midCertPath = "update-mid-certificate"
                    // The path is joined by plain concatenation, so the discovered URL must end
                    // with a slash; a base ending in "/enroll/" yields
                    // "/enroll/update-mid-certificate".
                    val updateMidCertUrl = baseUrl + midCertPath
                    val zipper = KeyPkiZipper<Any, Any, Any>()
                    val requestTicket = getOrCreateApi(this@PkiCertRepository).requestTicket(updateMidCertUrl, pkiRequestBody)
                    // Pairs the new key PEM with the response body so that the map step receives
                    // both.
                    Observable.zip<String, ResponseBody, Pair<String, ResponseBody>>(Observable.just(pricateKey), requestTicket, zipper)
                 }
                .map {
                    Logger.verbose("Blue cert updated.")
                    val pricateKey = it.first
                    val bytes = it.second.bytes()
                    val decoded: Array<Any>
                    val pair: ByteArray?
                    val pkiHandler = PkiHandler()
                    val pakPreferences=pakPreferences
                    // Uses the same decoder as enrollment, called with false as its flag. Entry 0
                    // is the UCC certificate and entry 1 the USEC certificate, and only the entry
                    // for this type is stored.
                    decoded = pkiHandler.NDecodeBlueCertPki(bytes, false)

                    if(certType == CertType.USEC){
                        pair = decoded[1] as ByteArray
                        PakCertificates.storeUcesCertificate(pricateKey, pair, pakPreferences)
                    }else if(certType == CertType.UCC){
                        pair = decoded[0] as ByteArray
                        PakCertificates.storeUccCertificate(pricateKey, pair, pakPreferences)
                    }
                   true
                }
    }
    /**
     * Emitted by MidCertSource for enrollment. It holds the request body plus the RSA and EC
     * private key PEMs that BlueCertStorer pairs with the issued UCC and USEC certificates.
     */
    data class PkiRequestBundle(val pkiRequestBody: RequestBody, val uccRsaKeyPem: String, val usecEcKeyPem: String)
}
