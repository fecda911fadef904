/*
 * Declares four enum constants, in the order BLE, CALIBRATE, USAGE, PASSIVE.
 */
package app.onboarding.ble;

public enum BleMode {
    BLE,
    CALIBRATE,
    USAGE,
    PASSIVE
}
