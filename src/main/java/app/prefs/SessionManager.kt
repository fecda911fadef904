package app.prefs

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.auth.BleCommander
import app.auth.jwt.AuthStateManager
import com.telmeno.evreza.R
import com.telmeno.evreza.data.db.CarDao
import java.security.KeyStore
import java.security.cert.CertificateFactory
import net.openid.appauth.AuthorizationServiceConfiguration
import timber.log.Timber

/** Class to handle disposing of a session. */
class SessionManager(
        @JvmField val application: Application,
        @JvmField val pakPreferences: CarPrefs,
        @JvmField val appPreferences: CountryPrefs,
        private val carDao: CarDao,
        private val commander: BleCommander,
        private val authStateManager: AuthStateManager
) {

    /**
     * Must match the password the bundled PKCS12 resource was written with, or KeyStore.load
     * throws.
     */
    val keystorePassword = "KEYSTORE_PASSWORD_PLACEHOLDER"

    /**
     * Loaded on first access, not at construction, so a bad resource or password fails at that
     * first use.
     */
    val clientKeyStore by lazy {
        val stream = application.resources.openRawResource(R.raw.client_cert_entry)
        val keyStore = KeyStore.getInstance("PKCS12")
        keyStore.load(stream, keystorePassword.toCharArray())
        keyStore
    }

    /**
     * Parsed once on first access; generateCertificate throws CertificateException if the resource
     * is not a valid X.509 certificate.
     */
    val rootCertificate by lazy {
        val cf = CertificateFactory.getInstance("X.509")
        cf.generateCertificate(application.resources.openRawResource(R.raw.root))
    }

    /**
     * Clears the session by clearing user information, certificates and sharedPreferences
     */
    fun clearSession() {
        // Stop the BLE service before the certificates and car records it may use are removed
        // below.
        commander.stopService()

        // Always delete the certificates
        carDao.getAllCars(pakPreferences.userIdPref().get())?.forEach { car ->
            car.deleteCertificates()
        }

        // Cars go only after their certificates, since getAllCars must still find them to delete
        // those.
        carDao.deleteAllCars()

        // AndroidKeyStore must be loaded with null before any entry can be deleted.
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        keyStore.deleteEntry("uccCertAlias")

        val keyStore2 = KeyStore.getInstance("AndroidKeyStore")
        keyStore2.load(null)
        keyStore2.deleteEntry("uccCertEntryAlias")

        val keyStore3 = KeyStore.getInstance("AndroidKeyStore")
        keyStore3.load(null)
        keyStore3.deleteEntry("ucesCertAlias")

        val keyStore4 = KeyStore.getInstance("AndroidKeyStore")
        keyStore4.load(null)
        keyStore4.deleteEntry("ucesCertEntryAlias")

        // Always delete shared preferences at the end
        pakPreferences.sharedPrefs.edit().clear().commit()
        Timber.d("Shared preferences cleared")
    }

    /** Logs out of the session by launching a web page and clearing the session */
    fun logout() {
        val authState : AuthorizationServiceConfiguration? = authStateManager.getAuthState().getAuthorizationServiceConfiguration()
        val authServiceDiscovery = authState?.discoveryDoc
        val issuerUri =
                authServiceDiscovery?.issuer
        val config = this.authStateManager.oAuthConfig
        // With issuer X and clientId abc this gives X/ext/abcLogout?logout_uri= followed by
        // logoutRedirectUri. Without an issuer no browser session is known, and the app's own
        // logout landing (logoutRedirectUri) opens at once.
        val logoutUri = if (issuerUri == null) config.logoutRedirectUri else Uri.parse(issuerUri.toString() + "/ext/" + config.clientId + "Logout?logout_uri=" + config.logoutRedirectUri)
        val logoutIntent = Intent(Intent.ACTION_VIEW, logoutUri)
        // CLEAR_TASK only takes effect with NEW_TASK, and NEW_TASK is required when starting from
        // an Application context.
        logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // The URI is built first; the session is cleared before the browser opens, so it ends
        // locally even if no page loads.
        clearSession()
        application.startActivity(logoutIntent)
    }

    /**
     * True once logout() has cleared the session, until a sign-in stores a new one: the screens
     * left behind while the browser signs the user out stay as they are.
     */
    val isSigningOut: Boolean
        get() = pakPreferences.getAuthState().isNullOrEmpty()

    val storedValue: String?
        get() = appPreferences.getCountryCode()

    /**
     * A missing stored state (the !! throws) or any parse failure counts as needing
     * reauthentication.
     */
    fun needsReauthentication(): Boolean {
        return try {
            val authState = pakPreferences.getAuthState()?.let {
                t.a.a.b_2.jsonDeserialize(it)
            }

            !authState!!.isAuthorized()
        } catch (e: Exception) {
            true
        }
    }
}
