/*
 * Consumes an enrollment response body by decoding it with PkiHandler and storing the two
 * certificates it holds, each paired with a private key PEM from the request bundle that produced
 * the request.
 */
package app.pki

import app.auth.PakCertificates
import app.logging.Logger
import app.pki.PkiCertRepository.PkiRequestBundle
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import se.telmeno.pakblesvc.PkiHandler

class BlueCertStorer (private val repository: PkiCertRepository, private val bundle: PkiRequestBundle) : Consumer<ResponseBody> {
    override fun accept(responseBody: ResponseBody) {
        val bytes = responseBody.bytes()
        val (pricateKey,macPricateKey) = Pair(bundle.uccRsaKeyPem,bundle.usecEcKeyPem)
        val pakPreferences=repository.pakPreferences
        // Both keys are checked before the body is decoded, so an empty PEM throws and neither
        // certificate is stored.
        if (pricateKey.isEmpty() || macPricateKey.isEmpty()) {
            throw Exception("Missing RSA or EC Keys")
        }
        val decoded: Array<Any>
        val pkiHandler = PkiHandler()
        decoded = pkiHandler.NDecodeBlueCertPki(bytes, true)
        // Entry 0 is stored as the UCC certificate with the RSA key, and entry 1 as the USEC
        // certificate with the EC key.
        val uccCert = decoded[0] as ByteArray
        val uccMacCert = decoded[1] as ByteArray
        PakCertificates.storeUccCertificate(pricateKey, uccCert, pakPreferences)
        PakCertificates.storeUcesCertificate(macPricateKey, uccMacCert, pakPreferences)
        Logger.verbose("Blue certs stored.")
    }

}
