// Stand-in for com.tinder.StateMachine.GraphBuilder of Tinder StateMachine 0.2.0, under the shortened name that this code uses.
package b.d.a;

import com.tinder.StateMachine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * GraphBuilder and its StateDefinitionBuilder are final, so this wraps a real GraphBuilder (the
 * receiver of StateMachine.create { ... }). state(...) hands a state definer written against a_2
 * (the app's installers) to the real GraphBuilder.state(Matcher.any(stateClass)) { ... }.
 */
public final class b_2<STATE, EVENT, SIDE_EFFECT> {
    public final StateMachine.GraphBuilder<STATE, EVENT, SIDE_EFFECT> real;

    public b_2(StateMachine.GraphBuilder<STATE, EVENT, SIDE_EFFECT> real) {
        this.real = real;
    }

    public <S extends STATE> void state(Class<S> stateClass, Function1<? super a_2<S>, ?> definer) {
        StateMachine.Matcher<STATE, S> matcher = StateMachine.Matcher.Companion.any(stateClass);
        real.state(matcher, builder -> {
            definer.invoke(new a_2<>(builder));
            return Unit.INSTANCE;
        });
    }

    /** Stand-in for GraphBuilder.StateDefinitionBuilder. */
    public final class a_2<S extends STATE> {
        public final StateMachine.GraphBuilder<STATE, EVENT, SIDE_EFFECT>.StateDefinitionBuilder<S> real;

        public a_2(StateMachine.GraphBuilder<STATE, EVENT, SIDE_EFFECT>.StateDefinitionBuilder<S> real) {
            this.real = real;
        }

        /** on(eventMatcher) { transitionTo(...) }: the handler's a_4 becomes the real TransitionTo. */
        public <E extends EVENT> void a(c<EVENT, ? extends E> eventMatcher,
                Function2<? super S, ? super E, ? extends b.d.a.a_2.a_3.a_4<? extends STATE, ? extends SIDE_EFFECT>> handler) {
            real.<E>on(eventMatcher.real, (state, event) -> handler.invoke(state, event).real);
        }
    }
}
