/*
 * Possible states of a BLE session, each a stateless final subclass with a shared INSTANCE. None
 * overrides equals, hashCode or toString, so states compare by identity. Checks with equals or ==
 * work only against the INSTANCE objects, since a new Connected() is a different, unequal object.
 */
package app.ble.pak.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PakState {

    public static final class Connected extends PakState {
        public static final Connected INSTANCE = new Connected();

        public Connected() {
            super(null);
        }
    }

    public static final class Connecting extends PakState {
        public static final Connecting INSTANCE = new Connecting();

        public Connecting() {
            super(null);
        }
    }

    public static final class Disconnected extends PakState {
        public static final Disconnected INSTANCE = new Disconnected();

        public Disconnected() {
            super(null);
        }
    }

    /**
     * Holds no FailureReason, so the cause of a failure is not stored in this state.
     */
    public static final class Failed extends PakState {
        public static final Failed INSTANCE = new Failed();

        public Failed() {
            super(null);
        }
    }

    public static final class Finished extends PakState {
        public static final Finished INSTANCE = new Finished();

        public Finished() {
            super(null);
        }
    }

    public static final class Loading extends PakState {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }

    public static final class Paired extends PakState {
        public static final Paired INSTANCE = new Paired();

        public Paired() {
            super(null);
        }
    }

    public static final class Ready extends PakState {
        public static final Ready INSTANCE = new Ready();

        public Ready() {
            super(null);
        }
    }

    public static final class Scanning extends PakState {
        public static final Scanning INSTANCE = new Scanning();

        public Scanning() {
            super(null);
        }
    }

    public static final class Unpaired extends PakState {
        public static final Unpaired INSTANCE = new Unpaired();

        public Unpaired() {
            super(null);
        }
    }

    public static final class Waiting extends PakState {
        public static final Waiting INSTANCE = new Waiting();

        public Waiting() {
            super(null);
        }
    }

    /**
     * The marker argument is ignored; every nested state passes null to this constructor.
     */
    public PakState(DefaultConstructorMarker marker) {
    }

    /**
     * The no-argument form does the same without taking a marker.
     */
    public PakState() {
    }
}
