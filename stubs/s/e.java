// Stand-in for kotlin.Pair of kotlin-stdlib, under the shortened name that this code uses.
package s;

import java.io.Serializable;
import kotlin.Pair;

/**
 * kotlin.Pair is final, so this is a pair of its own, read by the app's Java through the fields y
 * (first) and z (second) and by Kotlin through first and second. Where a pair goes to Kotlin code
 * that expects kotlin.Pair, the code builds a kotlin.Pair instead.
 */
public final class e<A, B> implements Serializable {
    public final A y;
    public final B z;

    public e(A first, B second) {
        this.y = first;
        this.z = second;
    }

    public A getFirst() {
        return y;
    }

    public B getSecond() {
        return z;
    }

    public Pair<A, B> toPair() {
        return new Pair<>(y, z);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e<?, ?> pair && toPair().equals(pair.toPair());
    }

    @Override
    public int hashCode() {
        return toPair().hashCode();
    }

    @Override
    public String toString() {
        return toPair().toString();
    }
}
