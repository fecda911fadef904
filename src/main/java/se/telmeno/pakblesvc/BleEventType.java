/*
 * Enumerates response event kinds: three log levels, passive configuration done, and firmware
 * programming progress.
 */
package se.telmeno.pakblesvc;

public enum BleEventType {
    rsp_log_notification,
    rsp_log_warning,
    rsp_log_error,
    rsp_passive_configured,
    rsp_fw_programming_percent
}
