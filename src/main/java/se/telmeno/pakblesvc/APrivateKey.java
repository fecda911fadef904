package se.telmeno.pakblesvc;

import java.io.IOException;

import x.a.a.g2.g;
import x.a.c.f.d;

/**
 * Wraps one private key value; destroy() drops the reference, after which toByteArray() throws
 * NullPointerException.
 */
public class APrivateKey {
    private d key;

    private g toRSAPrivateKey(d key) {
        return new g(key.a, key.d, key.b, key.e, key.f, key.g, key.h, key.i);
    }

    public APrivateKey(d key) {
        this.key = key;
    }

    public void destroy() {
        this.key = null;
    }

    public d getKey() {
        return this.key;
    }

    public byte[] toByteArray() throws IOException {
        return toRSAPrivateKey(this.key).j();
    }
}
