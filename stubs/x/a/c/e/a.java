// Stand-in for org.bouncycastle.crypto.generators.RSAKeyPairGenerator of BouncyCastle 1.78.1, under the shortened name that this code uses.
package x.a.c.e;

import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;

import java.math.BigInteger;

import x.a.c.f.b_2;

/**
 * A real RSAKeyPairGenerator. The code sets its parameters as field a_5 and calls a(...), which is
 * chooseRandomPrime with those parameters; b_4 is the generator's constant ONE.
 */
public final class a extends RSAKeyPairGenerator {
    public static final BigInteger b_4 = BigInteger.ONE;

    public b_2 a_5;
    private b_2 initialized;

    public BigInteger a(int bitLength, BigInteger publicExponent, BigInteger squaredBound) {
        if (initialized != a_5) {
            init(a_5);
            initialized = a_5;
        }
        return chooseRandomPrime(bitLength, publicExponent, squaredBound);
    }
}
