// Stand-in for com.tinder.StateMachine.Graph of Tinder StateMachine 0.2.0, under the shortened name that this code uses.
package b.d.a;

import com.tinder.StateMachine;

/** Only the nested TransitionTo (a_2.a_3.a_4) is used; Graph and Graph.State are final. */
public final class a_2 {
    private a_2() {
    }

    /** Stand-in for StateMachine.Graph.State. */
    public static final class a_3 {
        private a_3() {
        }

        /**
         * Stand-in for StateMachine.Graph.State.TransitionTo (final): holds the real one, which
         * b_2.a_2.a hands to the library.
         */
        public static final class a_4<STATE, SIDE_EFFECT> {
            public final StateMachine.Graph.State.TransitionTo<STATE, SIDE_EFFECT> real;

            public a_4(STATE toState, SIDE_EFFECT sideEffect) {
                this.real = new StateMachine.Graph.State.TransitionTo<>(toState, sideEffect);
            }
        }
    }
}
