// Stand-in for org.bouncycastle.crypto.params.RSAKeyGenerationParameters of BouncyCastle 1.78.1, under the shortened name that this code uses.
package x.a.c.f;

import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

/** b is the strength, c the public exponent. */
public final class b_2 extends RSAKeyGenerationParameters {
    public final int b;
    public final BigInteger c;

    public b_2(BigInteger publicExponent, SecureRandom random, int strength, int certainty) {
        super(publicExponent, random, strength, certainty);
        this.b = getStrength();
        this.c = getPublicExponent();
    }
}
