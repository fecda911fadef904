/*
 * Checks the signature of a compact JWT against the certificate named by the header's kid and
 * emits the result as a Boolean. The header segment is decoded to find the kid. The certificate is
 * looked up in the local store first and fetched remotely only if none is stored. The signature
 * check then runs on the IO scheduler via StringUtils.subscribeOnIo. If neither source yields a
 * certificate, the returned Observable completes without emitting anything.
 */
package app.auth.jwt

import android.util.Base64
import app.auth.cert.CertInserter
import app.auth.cert.CertRepository
import app.auth.cert.JwtCertMapper
import app.auth.cert.PemCertificateMapper
import app.ui.StringUtils
import com.google.gson.Gson
import com.telmeno.evreza.data.model.AuthJwtHeader
import io.reactivex.Maybe
import io.reactivex.Observable
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.security.Signature
import java.security.cert.X509Certificate

class JwtVerifier (
    private val authJwtCertRepository: CertRepository,
    private val base64Jwt: AuthDependencies,
    private val rs256Verifyer: ConfigDependencies,
    private val jwtHeaderConverter: SessionDependencies
) {
    companion object {
        private val charset = Charsets.UTF_8

        // URL-safe Base64 without padding or line wrapping
        private const val BASE64_URL_FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
    }

    fun verifyJwt(jwt: String): Observable<Boolean> {
        // A compact JWT splits into header, payload and signature. If there are fewer than three
        // parts, the index access inside the callable fails and the Observable errors.
        val chunks = jwt.split(".")
        // Segments are base64url without padding, which is why the URL-safe, no-padding flags are
        // used.
        val jwtHeaderDecoded = Base64.decode(chunks.first().toByteArray(charset), BASE64_URL_FLAGS)
        val jwtHeader: AuthJwtHeader = Gson().fromJson(InputStreamReader(ByteArrayInputStream(jwtHeaderDecoded)), AuthJwtHeader::class.java)

        // concat subscribes to the remote request only after the stored lookup completes empty.
        // firstElement then takes whichever certificate arrives first, and a fetched certificate
        // is saved through CertInserter.
        val certificateObs: Maybe<X509Certificate> = Observable.concat(
                authJwtCertRepository.dao.getCert(jwtHeader.kid).toObservable(),
                authJwtCertRepository.service.requestToken(authJwtCertRepository.urlProvider
                        .resolve(jwtHeader.kid)
                )
                        .map(JwtCertMapper(jwtHeader))
                        .doOnSuccess(CertInserter(authJwtCertRepository))
                        .toObservable()
        )
                .firstElement()
                .map(PemCertificateMapper(authJwtCertRepository))

        return certificateObs.flatMapObservable { cert ->
            StringUtils.subscribeOnIo(
                    Observable.fromCallable {
                        // The signed input is the header and payload exactly as they appear in the
                        // token, still encoded and joined by a dot, not their decoded bytes.
                        val byteArrayOutputStream = ByteArrayOutputStream()

                        byteArrayOutputStream.write(chunks[0].toByteArray(charset))
                        byteArrayOutputStream.write(".".toByteArray(charset))
                        byteArrayOutputStream.write(chunks[1].toByteArray(charset))

                        val inputData = byteArrayOutputStream.toByteArray()
                        val signature = Base64.decode(chunks[2].toByteArray(charset), BASE64_URL_FLAGS)

                        val signer = Signature.getInstance("SHA256withRSA")
                        signer.initVerify(cert)
                        signer.update(inputData)
                        // Returns false on a mismatch, while a malformed signature throws, which
                        // surfaces as an onError.
                        signer.verify(signature)
                    })
        }
    }
}
