// Stand-in for org.bouncycastle.crypto.params.RSAKeyParameters of BouncyCastle 1.78.1, under the shortened name that this code uses.
package x.a.c.f;

import org.bouncycastle.crypto.params.RSAKeyParameters;

import java.math.BigInteger;

public final class c extends RSAKeyParameters {
    public c(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate, modulus, exponent);
    }
}
