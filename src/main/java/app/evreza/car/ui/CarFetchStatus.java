/*
 * Statuses that updateCarStatus picks from; IDLE is its fallback when no rule matches.
 */
package app.evreza.car.ui;

public enum CarFetchStatus {
    IDLE,
    FETCHING_CAR,
    NO_CAR,
    ERROR,
    CAR
}
