/*
 * Carries one ECU's three certificates and its BLE access key, and moves them into durable storage
 * keyed by VIN. storeCertsAndEncryptBleAccessKey first stores the certificates through
 * PakCertificates under per-VIN aliases, then writes the key to preferences, and sets each value
 * to null once it has been handed over. The companion builds those aliases and deletes the three
 * entries from the Android key store.
 */
package com.telmeno.evreza.data.db.car

import app.logging.Logger
import app.auth.PakCertificates
import app.prefs.CarPrefs
import java.security.KeyStore

data class CarEcu(
    var ecuName: String?,
    var rootCert: String?,
    var delegateCert: String?,
    var actorCert: String?,
    var bleAccessKey: String?,
) {
    /**
     * The result is true only if all three certificates were stored and a key was present. Because
     * the values are cleared, isComplete is false afterwards, so a second call returns false.
     */
    fun storeCertsAndEncryptBleAccessKey(pakPreferences: CarPrefs, vin: String): Boolean {
        if (!storeCertsInKeyStore(vin)) return false
        if (bleAccessKey != null) {
            pakPreferences.bleAccessKeyPref(vin).setValue(bleAccessKey!!)
            bleAccessKey = null
            return true
        }
        return false
    }

    private fun storeCertsInKeyStore(vin: String): Boolean {
        // All three certificates must be present. Each is cleared right after its own store call,
        // so if one throws, the ones stored before it are already null.
        if (rootCert == null || delegateCert == null || actorCert == null) return false
        try {
            rootCert?.let {
                PakCertificates.storeCertificate(it, getRootCertAlias(vin))
                rootCert = null
            }
            delegateCert?.let {
                PakCertificates.storeCertificate(it, getDelegateCertAlias(vin))
                delegateCert = null
            }
            actorCert?.let {
                PakCertificates.storeCertificate(it, getActorCertAlias(vin))
                actorCert = null
            }
        } catch (e: Exception) {
            Logger.error(e, "An invalid car cert")
            return false
        }
        return true
    }

    /**
     * Empty strings count as missing here, unlike the null-only check in storeCertsInKeyStore.
     */
    val isComplete: Boolean
        get() {
            return !actorCert.isNullOrEmpty() &&
                !delegateCert.isNullOrEmpty() &&
                !rootCert.isNullOrEmpty() &&
                !bleAccessKey.isNullOrEmpty()
        }

    companion object {
        private const val ROOT_CERT_ALIAS_PREFIX = "ROOT_CERT_ALIAS_"
        private const val DELEGATE_CERT_ALIAS_PREFIX = "DELEGATE_CERT_ALIAS_"
        private const val ACTOR_CERT_ALIAS_PREFIX = "ACTOR_CERT_ALIAS_"

        fun getRootCertAlias(vin: String): String = "$ROOT_CERT_ALIAS_PREFIX$vin"

        fun getDelegateCertAlias(vin: String): String = "$DELEGATE_CERT_ALIAS_PREFIX$vin"

        fun getActorCertAlias(vin: String): String = "$ACTOR_CERT_ALIAS_PREFIX$vin"

        /**
         * Each deletion loads its own key store instance, and each alias is the prefix followed by
         * the VIN, for example ROOT_CERT_ALIAS_ plus the VIN.
         */
        fun deleteCertificates(vin: String) {
            with(KeyStore.getInstance("AndroidKeyStore")) {
                load(null)
                deleteEntry(getRootCertAlias(vin))
            }

            with(KeyStore.getInstance("AndroidKeyStore")) {
                load(null)
                deleteEntry(getDelegateCertAlias(vin))
            }

            with(KeyStore.getInstance("AndroidKeyStore")) {
                load(null)
                deleteEntry(getActorCertAlias(vin))
            }
        }
    }
}
