/*
 * Reasons attached to a failed event. Both variants hold no data, so code uses their INSTANCE
 * singletons, which compare by identity because equals is not overridden.
 */
package app.ble.pak.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FailureReason {

    public static final class Rejected extends FailureReason {
        public static final Rejected INSTANCE = new Rejected();

        public Rejected() {
            super(null);
        }
    }

    public static final class Timeout extends FailureReason {
        public static final Timeout INSTANCE = new Timeout();

        public Timeout() {
            super(null);
        }
    }

    /**
     * The marker argument is ignored; both variants pass null.
     */
    public FailureReason(DefaultConstructorMarker marker) {
    }
}
