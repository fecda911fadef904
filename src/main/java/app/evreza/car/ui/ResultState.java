/*
 * Three outcome states: IDLE, SUCCESS and FAILED.
 */
package app.evreza.car.ui;

public enum ResultState {
    IDLE,
    SUCCESS,
    FAILED
}
