/*
 * Three upgrade kinds; startFwUpgrade sends the chosen constant's name.
 */
package app.auth;

public enum UpgradeType {
    mcu,
    ble,
    automatic;
}
