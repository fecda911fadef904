// Stand-in for kotlin.jvm.internal.Lambda of kotlin-stdlib, under the shortened name that this code uses.
package s.o.c;

import java.io.Serializable;

/**
 * The app's classes extend this raw and implement a function stand-in with type arguments. Java
 * forbids inheriting kotlin.Function both raw (through a raw Lambda) and parameterized, so this
 * base is not a kotlin.Function itself: the real FunctionN comes in through s.o.b.*.
 */
public abstract class j implements Serializable {
    public j(int arity) {
    }
}
