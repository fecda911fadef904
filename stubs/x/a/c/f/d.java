// Stand-in for org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters of BouncyCastle 1.78.1, under the shortened name that this code uses.
package x.a.c.f;

import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

import java.math.BigInteger;

/**
 * a is the modulus, b the private exponent, d the public exponent, e and f the primes, g and h
 * the CRT exponents, i the CRT coefficient.
 */
public final class d extends RSAPrivateCrtKeyParameters {
    public final BigInteger a;
    public final BigInteger b;
    public final BigInteger d;
    public final BigInteger e;
    public final BigInteger f;
    public final BigInteger g;
    public final BigInteger h;
    public final BigInteger i;

    public d(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger p, BigInteger q,
             BigInteger dP, BigInteger dQ, BigInteger qInv) {
        super(modulus, publicExponent, privateExponent, p, q, dP, dQ, qInv);
        this.a = getModulus();
        this.b = getExponent();
        this.d = getPublicExponent();
        this.e = getP();
        this.f = getQ();
        this.g = getDP();
        this.h = getDQ();
        this.i = getQInv();
    }
}
