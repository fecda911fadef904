/*
 * Sealed set of event payloads, letting an exhaustive when cover log messages, passive
 * configuration and firmware update progress.
 */
package se.telmeno.pakblesvc

sealed class BleEventData {
    data class LogNotification(val message: String) : BleEventData()
    data class LogWarning(val message: String) : BleEventData()
    data class LogError(val message: String) : BleEventData()
    /**
     * Entry and start each have an enable flag plus separate minimum RSSI thresholds, in dB, for
     * ECU and phone.
     */
    data class PassiveMethodsConfigured(
        val passiveEntryEnabled: Boolean,
        val passiveEntryMinEcuRssiDb: Int,
        val passiveEntryMinPhoneRssiDb: Int,
        val passiveStartEnabled: Boolean,
        val passiveStartMinEcuRssiDb: Int,
        val passiveStartMinPhoneRssiDb: Int,
    ) : BleEventData()
    data class FwUpdatePercent(val percent: Int, val error: Boolean) : BleEventData()
}
