/*
 * Defines a closed set of command payloads, one subclass per command, so a when over
 * BleCommandData can be exhaustive without an else branch.
 */
package se.telmeno.pakblesvc

/** Commands that require specific types of input data. */
sealed class BleCommandData {
    /**
     * Callers that omit reboot get true.
     */
    data class StartFwUpgrade(val carUuid: String, val type: String, val reboot: Boolean = true) : BleCommandData()
    data class ActivateBooking(val carUuid: String, val vtdBdak: String, val vtdDelegateCrt: String, val vtdActorCrt: String, val vtdRootCrt: String) : BleCommandData()
    data class DeactivateBooking(val carUuid: String, val bookingBlob: String) : BleCommandData()
    data class LockUnlock(val carUuid: String, val lockStatus: Boolean) : BleCommandData()
    data class TrunkLockUnlock(val carUuid: String, val lockStatus: Boolean) : BleCommandData()
    data class OpenTrunk(val carUuid: String, val closeStatus: Boolean) : BleCommandData()
    data class ActiveStart(val carUuid: String, val startTimer: Int) : BleCommandData()
    /**
     * PassiveEntry and PassiveStart carry identical fields but are distinct types, so matching on
     * the subclass decides which command applies.
     */
    data class PassiveEntry(val featureEnabled: Boolean, val minEcuRssiDb: Int, val minPhoneRssiDb: Int) : BleCommandData()
    data class PassiveStart(val featureEnabled: Boolean, val minEcuRssiDb: Int, val minPhoneRssiDb: Int) : BleCommandData()
    data class PassiveMethodsConfigBlob(val blob64: String) : BleCommandData()
    /**
     * As a plain class with no fields, two instances compare equal only if they are the same
     * object.
     */
    class AutoConfigPassiveMethod : BleCommandData()
    data class PhoneIsMoving(val moving: Boolean) : BleCommandData()
}
