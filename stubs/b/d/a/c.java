// Stand-in for com.tinder.StateMachine.Matcher of Tinder StateMachine 0.2.0, under the shortened name that this code uses.
package b.d.a;

import com.tinder.StateMachine;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Matcher is final with a private constructor: this holds the real Matcher.any(clazz) that the
 * code builds through the synthetic constructor (clazz, marker).
 */
public final class c<T, R extends T> {
    public final StateMachine.Matcher<T, R> real;

    public c(Class<R> clazz, DefaultConstructorMarker marker) {
        this.real = StateMachine.Matcher.Companion.any(clazz);
    }
}
