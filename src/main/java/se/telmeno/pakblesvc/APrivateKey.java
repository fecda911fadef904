/*
 * Wraps a Bouncy Castle RSA CRT private key and encodes it as the PKCS#1 RSAPrivateKey ASN.1
 * structure; destroy() drops the held reference.
 */
package se.telmeno.pakblesvc;

import java.io.IOException;

import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

public class APrivateKey {
    private RSAPrivateCrtKeyParameters key;

    private RSAPrivateKey toRSAPrivateKey(RSAPrivateCrtKeyParameters key) {
        return new RSAPrivateKey(key.getModulus(), key.getPublicExponent(), key.getExponent(), key.getP(), key.getQ(), key.getDP(), key.getDQ(), key.getQInv());
    }

    public APrivateKey(RSAPrivateCrtKeyParameters key) {
        this.key = key;
    }

    public void destroy() {
        this.key = null;
    }

    public RSAPrivateCrtKeyParameters getKey() {
        return this.key;
    }

    /**
     * Builds the ASN.1 structure from all eight CRT values and encodes it; the key must not have
     * been destroyed, since a null key fails in toRSAPrivateKey.
     */
    public byte[] toByteArray() throws IOException {
        return toRSAPrivateKey(this.key).getEncoded();
    }
}
