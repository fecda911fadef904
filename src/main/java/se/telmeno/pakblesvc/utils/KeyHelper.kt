package se.telmeno.pakblesvc.utils

import org.bouncycastle.openssl.PEMKeyPair
import org.bouncycastle.openssl.PEMParser
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter
import org.bouncycastle.util.io.pem.PemObject
import org.bouncycastle.util.io.pem.PemWriter
import java.io.StringReader
import java.io.StringWriter
import java.security.KeyPair

/**
 * PEM encoding of the private keys that PkiHandler makes.
 */
object KeyHelper {
    /** A PKCS#1 RSA private key (DER) as "RSA PRIVATE KEY" PEM. */
    fun rsaKeyToPem(der: ByteArray): String {
        val writer = StringWriter()
        PemWriter(writer).use { it.writeObject(PemObject("RSA PRIVATE KEY", der)) }
        return writer.toString()
    }

    /** A PEM private key (RSA or EC) with its public key. */
    fun getKeyPairFromPem(pem: String): KeyPair {
        val parsed = PEMParser(StringReader(pem)).use { it.readObject() }
        return JcaPEMKeyConverter().getKeyPair(parsed as PEMKeyPair)
    }
}
