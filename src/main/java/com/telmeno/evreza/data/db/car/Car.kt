/*
 * Holds a car's descriptive data and judges an X.509 ticket, passed in as a string, by whether it
 * is still usable and how far through its validity span it has run. Every ticket helper in the
 * companion object decodes through decodeTicket and turns any failure into false or -1. A car may
 * carry one CarEcu. prepare gives that ECU the preferences so it can move its certificates and
 * access key out of the object, then records the user id. deleteCertificates removes the ECU's
 * stored entries, plus a ticket entry, from the Android key store.
 */
package com.telmeno.evreza.data.db.car

import app.logging.Logger
import app.prefs.CarPrefs
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.CertificateNotYetValidException
import java.security.cert.X509Certificate
import java.util.Date
import kotlin.math.max
import kotlin.math.min

data class Car(
    val vin: String,
    val market: String?,
    val platform: String?,
    val vehicleTypeCode: String?,
    val vehicleTypeName: String?,
    val modelYear: String?,
    val licensePlate: String?,
    val exteriorColourCode: CarColourCode?,
    val exteriorMarketingColour: String?,
    val fuelTankVolume: Int?,
    val combustionType: String?,
    val electrification: Boolean?,
) {
    companion object {
        /**
         * These are fractions of the whole span from notBefore to notAfter, and
         * getTimeTilPercentValid measures against them.
         */
        private const val REGULAR_UPDATE_TIME_PERCENTAGE = 0.2
        private const val THRESHOLD_TIME_PERCENTAGE = 0.9
        /**
         * This is 30 minutes in seconds, which isTicketValid compares with the seconds the ticket
         * has left.
         */
        private const val MIN_TICKET_CONNECTION_EXPIRE_TIME_SEC = 60 * 30
        private const val PS1_VEHICLE_TYPE = "232"

        const val PAKM_ECU_NAME = "CEM"

        /**
         * The ticket needs strictly more than 30 minutes left: with 29 minutes left, 1740 is not
         * above 1800, so the result is false. An expired, not-yet-valid or undecodable ticket also
         * gives false.
         */
        fun isTicketValid(ticket: String): Boolean {
            return try {
                val cert = decodeTicket(ticket)
                cert.checkValidity()
                val current = Date()
                val expiryDateSec = (cert.notAfter.time - current.time) / 1_000

                expiryDateSec > MIN_TICKET_CONNECTION_EXPIRE_TIME_SEC
            } catch (e: Exception) {
                false
            }
        }

        /**
         * This is true once 20% of the span has passed, and also for an expired or unreadable
         * ticket, because both of those give -1.
         */
        fun ticketValidityLowerThanRegularThreshold(ticket: String): Boolean {
            return getTimeTilRegularTicketUpdate(ticket) < 0
        }

        /**
         * This is the same test at 90% of the span.
         */
        fun ticketValidityLowerThanThreshold(ticket: String): Boolean {
            return getTimeTilPercentValid(ticket, THRESHOLD_TIME_PERCENTAGE) < 0
        }

        fun getTimeTilRegularTicketUpdate(ticket: String): Double {
            return getTimeTilPercentValid(ticket, REGULAR_UPDATE_TIME_PERCENTAGE)
        }

        /**
         * Return the time until a given percentage of the ticket validty has passed.
         * < 0 means the given percentage has already passed
         */
        private fun getTimeTilPercentValid(ticket: String, percentage: Double): Double {
            return try {
                val cert = decodeTicket(ticket)

                try {
                    cert.checkValidity()
                } catch (e: CertificateNotYetValidException) {
                    // A ticket that is not yet valid is still measured; an expired one yields -1
                }
                val current = Date()
                val validitySpanMs = (cert.notAfter.time - cert.notBefore.time)
                val upgradeTime = validitySpanMs * percentage
                // The current time is clamped into the span, so a ticket that is not yet valid
                // counts as 0 elapsed. For example, with a 10 h span and percentage 0.2 the mark
                // is 2 h, and 3 h after notBefore the result is minus 1 h in ms, meaning the mark
                // has passed.
                val currentVsBeginTime = max(cert.notBefore.time, min(cert.notAfter.time, current.time)) - cert.notBefore.time
                upgradeTime - currentVsBeginTime
            } catch (e: Exception) {
                -1.0
            }
        }

        private fun decodeTicket(ticket: String): X509Certificate {
            // Kotlin encodes the string as UTF-8, and the factory reads PEM or DER from the
            // stream, so the first certificate it can parse is the one returned.
            val bytes = ticket.toByteArray()
            val inputStream = ByteArrayInputStream(bytes)
            val stream = BufferedInputStream(inputStream)
            val cf = CertificateFactory.getInstance("X.509")
            while (stream.available() > 0) {
                val left = stream.available()
                try {
                    val certificate = cf.generateCertificate(stream) as X509Certificate
                    Logger.broadcast.debug("Decoded ticket")
                    return certificate
                } catch (throwable: CertificateException) {
                    Logger.warn("Unabled to decode ticket")
                    // A factory that gives the bytes back on failure (Android's resets the stream)
                    // leaves no rest to retry on: stop, or the same bytes are tried without end.
                    if (stream.available() == left) break
                }
            }
            // This is reached when nothing parsed, including for an empty ticket, and every caller
            // catches it.
            throw Exception("Unabled to decode ticket")
        }
    }

    /**
     * User-displayable name for a car.
     */
    val displayName: String
        get() = if (!licensePlate.isNullOrEmpty() && !vehicleTypeName.isNullOrEmpty()) {
            "$vehicleTypeName - $licensePlate"
        } else {
            // Without both values the name falls back to the plate alone, then to the last four
            // VIN characters, or the whole VIN if it is shorter.
            licensePlate.takeIf {
                !it.isNullOrEmpty()
            } ?: vin.takeLast(4) }

    var ecu: CarEcu? = null

    var userId: String? = null

    /**
     * The ECU is used only when it has this name, all four values are non-empty and the type code
     * matches. Otherwise the result is null and prepare stores nothing.
     */
    private val pakmEcu: CarEcu? get() {
        return if (
            ecu?.ecuName == PAKM_ECU_NAME &&
            ecu?.isComplete == true &&
            vehicleTypeCode == PS1_VEHICLE_TYPE
        ) {
            ecu
        } else {
            null
        }
    }

    fun deleteCertificates() {
        CarEcu.deleteCertificates(vin)
        val ticketAlias = "TICKET_CERT_ALIAS_$vin"
        with(KeyStore.getInstance("AndroidKeyStore")) {
            // An Android key store must be loaded before deleteEntry, and null means no load
            // parameters.
            load(null)
            deleteEntry(ticketAlias)
        }
    }

    fun prepare(pakPreferences: CarPrefs, userId: String?): Boolean {
        if( userId.isNullOrEmpty()) {
            return false
        }
        // The user id was already checked above, so prepare(userId) succeeds and the id is stored
        // either way. The result is true only when the ECU stored everything.
        val storeCarCerts = pakmEcu?.storeCertsAndEncryptBleAccessKey(pakPreferences, vin) ?: false
        if (!prepare(userId)) return false

        return storeCarCerts
    }

    fun prepare(userId: String?): Boolean {
        if (userId.isNullOrEmpty()) {
            return false
        }
        this.userId = userId
        return true
    }
}
