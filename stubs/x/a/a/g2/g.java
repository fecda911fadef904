// Stand-in for org.bouncycastle.asn1.pkcs.RSAPrivateKey of BouncyCastle 1.78.1, under the shortened name that this code uses.
package x.a.a.g2;

import org.bouncycastle.asn1.pkcs.RSAPrivateKey;

import java.io.IOException;
import java.math.BigInteger;

/** j() is getEncoded(), the DER (PKCS#1) bytes. */
public final class g extends RSAPrivateKey {
    public g(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger prime1,
             BigInteger prime2, BigInteger exponent1, BigInteger exponent2, BigInteger coefficient) {
        super(modulus, publicExponent, privateExponent, prime1, prime2, exponent1, exponent2, coefficient);
    }

    public byte[] j() throws IOException {
        return getEncoded();
    }
}
