// Stand-in for org.bouncycastle.crypto.AsymmetricCipherKeyPair of BouncyCastle 1.78.1, under the shortened name that this code uses.
package x.a.c;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/** a is the private key. */
public final class a extends AsymmetricCipherKeyPair {
    public final AsymmetricKeyParameter a;

    public a(AsymmetricKeyParameter publicParam, AsymmetricKeyParameter privateParam) {
        super(publicParam, privateParam);
        this.a = getPrivate();
    }
}
