/*
 * Four car commands: START, LOCK, UNLOCK and TRUNK.
 */
package app.evreza.car.ui;

public enum CarCommand {
    START,
    LOCK,
    UNLOCK,
    TRUNK
}
