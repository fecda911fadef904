/*
 * Parses the PEM text of an AuthJwtCert into an X509Certificate as an RxJava Function, using the
 * CertificateFactory held by the given CertRepository.
 */
package app.auth.cert

import com.telmeno.evreza.data.model.AuthJwtCert
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.security.cert.X509Certificate
import io.reactivex.functions.Function

class PemCertificateMapper(private val factory: CertRepository) : Function<AuthJwtCert, X509Certificate> {
    override fun apply(pem: AuthJwtCert): X509Certificate {
        val inputStream = ByteArrayInputStream(pem.certPem.toByteArray(CertRepository.CHARSET))
        // The cast throws ClassCastException if the factory yields a certificate that is not
        // X.509.
        val certChain = factory.certificateFactory.generateCertificate(BufferedInputStream(inputStream)) as X509Certificate

        return certChain
    }
}
