/*
 * Models one command with an id and a payload, and gives it value equality only for
 * ActivateBooking payloads. Two commands that both carry ActivateBooking are equal when their five
 * booking fields match, whatever their cmd or cmdId. Any other pair falls back to identity
 * equality from Any. toJson serializes the whole object with Gson.
 */
package se.telmeno.pakblesvc

import com.google.gson.Gson

data class BleCommand(
    val cmd: BleCommandType,
    val cmdId: Int,
    val cmdData: BleCommandData
) {
    override fun equals(other: Any?): Boolean {
        return if(other is BleCommand) {
            if(other.cmdData is BleCommandData.ActivateBooking && cmdData is BleCommandData.ActivateBooking) {
                other.cmdData.carUuid == cmdData.carUuid &&
                        other.cmdData.vtdBdak == cmdData.vtdBdak &&
                        other.cmdData.vtdDelegateCrt == cmdData.vtdDelegateCrt &&
                        other.cmdData.vtdActorCrt == cmdData.vtdActorCrt &&
                        other.cmdData.vtdRootCrt == cmdData.vtdRootCrt
            } else {
                super.equals(other)
            }
        } else {
            super.equals(other)
        }
    }

    // Hashes what equals compares: the five fields of an ActivateBooking, else the instance.
    override fun hashCode(): Int {
        return if (cmdData is BleCommandData.ActivateBooking) {
            listOf(cmdData.carUuid, cmdData.vtdBdak, cmdData.vtdDelegateCrt, cmdData.vtdActorCrt, cmdData.vtdRootCrt).hashCode()
        } else {
            super.hashCode()
        }
    }

    fun toJson(): String {
        val gson = Gson()
        // Collapses every doubled backslash in Gson's output into a single one.
        return gson.toJson(this).toString().replace("\\\\", "\\")
    }
}
