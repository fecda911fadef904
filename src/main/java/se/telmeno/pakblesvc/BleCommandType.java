/*
 * Enumerates the kinds of commands for the BLE key service; cmd_invalid is declared first, so it
 * has ordinal 0 and precedes every real command.
 */
package se.telmeno.pakblesvc;

public enum BleCommandType {
    cmd_invalid,
    cmd_start,
    cmd_activate_booking,
    cmd_deactivate_booking,
    cmd_lock_unlock,
    cmd_trunk_lock_unlock,
    cmd_trunk_close_open,
    cmd_passive_start_start_timer,
    cmd_start_fw_upgrade,
    cmd_passive_entry_enable,
    cmd_configure_passive_entry_db,
    cmd_configure_passive_start_db,
    cmd_autoconfig_passive_entry,
    cmd_autoconfig_passive_start,
    cmd_set_config_blob,
    cmd_set_phone_moving
}
