// Stand-in for kotlin.jvm.functions.Function0 of kotlin-stdlib, under the shortened name that this code uses.
package s.o.b;

import kotlin.jvm.functions.Function0;

/** invoke keeps its real name here, so real and app objects are called the same way. */
public interface a<R> extends Function0<R> {
}
