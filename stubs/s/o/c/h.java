// Stand-in for kotlin.jvm.internal.FunctionReferenceImpl of kotlin-stdlib, under the shortened name that this code uses.
package s.o.c;

import kotlin.jvm.internal.CallableReference;
import kotlin.reflect.KCallable;

/**
 * The app's classes extend this raw and implement s.o.b.a with a type argument. FunctionReference
 * is a raw kotlin.Function, which Java does not let them inherit beside Function0<Unit>, so this
 * stops at CallableReference (receiver, owner, name, signature) and does what FunctionReference
 * does without kotlin-reflect.
 */
public class h extends CallableReference {
    /** The bound receiver (CallableReference.receiver under its shortened name). */
    protected final Object z;

    public h(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.z = receiver;
    }

    @Override
    protected KCallable<?> computeReflected() {
        return this;
    }
}
