/*
 * Four states: two disabled reasons, not active and active.
 */
package app.evreza.car.ui;

public enum EvreZaState {
    DISABLED_CEM_TO_OLD,
    DISABLED_NOT_CALIBRATED,
    NOT_ACTIVE,
    ACTIVE
}
