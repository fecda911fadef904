/*
 * Enumerates named application settings; the constants carry no values or behaviour.
 */
package app.auth;

public enum AppSetting {
    Debug,
    Environment,
    number_of_cars,
    passive_entry_enabled,
    passive_entry_calibrated,
    passive_start_enabled,
    passive_start_calibrated
}
