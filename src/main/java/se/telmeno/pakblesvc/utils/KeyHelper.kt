package se.telmeno.pakblesvc.utils

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.openssl.PEMKeyPair
import org.bouncycastle.openssl.PEMParser
import org.bouncycastle.util.io.pem.PemObject
import org.bouncycastle.util.io.pem.PemWriter
import java.io.StringReader
import java.io.StringWriter
import java.security.KeyFactory
import java.security.KeyPair
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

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

    /**
     * A PEM private key (RSA or EC) with its public key, made by the platform's "RSA" or "EC" key
     * factory, so that they match the public key of a certificate in a key store entry.
     */
    fun getKeyPairFromPem(pem: String): KeyPair {
        val parsed = PEMParser(StringReader(pem)).use { it.readObject() } as PEMKeyPair
        val rsa = parsed.privateKeyInfo.privateKeyAlgorithm.algorithm == PKCSObjectIdentifiers.rsaEncryption
        val factory = KeyFactory.getInstance(if (rsa) "RSA" else "EC")
        return KeyPair(factory.generatePublic(X509EncodedKeySpec(parsed.publicKeyInfo.encoded)),
                factory.generatePrivate(PKCS8EncodedKeySpec(parsed.privateKeyInfo.encoded)))
    }
}
