/*
 * Turns an incoming JSON message into a BleEvent, or null when its rsp name is not a BleEventType
 * constant. parseEvent checks the name with handledEvent first and only then maps it to the enum.
 * It picks the payload parser by type in parseData and reads carUuid and rspId. A known rsp whose
 * rspData, carUuid or rspId is missing or mistyped makes JSONObject throw instead of returning
 * null.
 */
package se.telmeno.pakblesvc

import org.json.JSONObject
import se.telmeno.pakblesvc.BleEventData.FwUpdatePercent
import se.telmeno.pakblesvc.BleEventData.LogError
import se.telmeno.pakblesvc.BleEventData.LogNotification
import se.telmeno.pakblesvc.BleEventData.LogWarning
import se.telmeno.pakblesvc.BleEventData.PassiveMethodsConfigured

data class BleEvent(
    val type: BleEventType,
    val data: BleEventData,
    val carUuid: String,
    val rspId: Int
) {
    companion object {
        const val CAR_UUID_JSON_FIELD = "carUuid"
        const val RESPONSE_JSON_FIELD = "rsp"
        const val RESPONSE_DATA_JSON_FIELD = "rspData"
        const val RESPONSE_ID_JSON_FIELD = "rspId"

        /**
         * Scans every BleEventType constant by name, so an unknown name gives false instead of the
         * exception valueOf would throw.
         */
        private fun handledEvent(name: String): Boolean {
            val events = BleEventType.values()
            events.forEach { event ->
                if (name == event.name) return true
            }
            return false
        }

        private fun parseData(type: BleEventType, jsonObject: JSONObject): BleEventData {
            // This when has no else, so it must cover each BleEventType constant, and adding a
            // constant needs a branch here. Each branch reads its fields from the rspData object.
            return when (type) {
                // All three log levels take their message from the str field.
                BleEventType.rsp_log_notification -> {
                    LogNotification(
                        message = jsonObject.getString("str")
                    )
                }

                BleEventType.rsp_log_warning -> {
                    LogWarning(message = jsonObject.getString("str"))
                }

                BleEventType.rsp_log_error -> {
                    LogError(message = jsonObject.getString("str"))
                }

                // Reads two enabled flags and four integer thresholds; any missing key throws.
                BleEventType.rsp_passive_configured -> {
                    PassiveMethodsConfigured(
                        passiveEntryEnabled = jsonObject.getBoolean("passiveEntryEnabled"),
                        passiveEntryMinEcuRssiDb = jsonObject.getInt("passiveEntryMinEcuRssiDb"),
                        passiveEntryMinPhoneRssiDb = jsonObject.getInt("passiveEntryMinPhoneRssiDb"),
                        passiveStartEnabled = jsonObject.getBoolean("passiveStartEnabled"),
                        passiveStartMinEcuRssiDb = jsonObject.getInt("passiveStartMinEcuRssiDb"),
                        passiveStartMinPhoneRssiDb = jsonObject.getInt("passiveStartMinPhoneRssiDb")
                    )
                }
                BleEventType.rsp_fw_programming_percent -> {
                    FwUpdatePercent(
                        percent = jsonObject.getInt("percent"),
                        error = jsonObject.getBoolean("error")
                    )
                }
            }
        }


        fun parseEvent(jsonObject: JSONObject): BleEvent? {
            val commandEventValue = jsonObject.getString(RESPONSE_JSON_FIELD)
            val handledEvent = handledEvent(name = commandEventValue)
            // Unknown event names are dropped here, before any other field is read.
            if (!handledEvent) {
                return null
            }
            val event = BleEventType.valueOf(jsonObject.getString(RESPONSE_JSON_FIELD))
            val dataObject: JSONObject = jsonObject.getJSONObject(RESPONSE_DATA_JSON_FIELD)
            val data: BleEventData = parseData(event, dataObject)
            val carUuid = jsonObject.getString(CAR_UUID_JSON_FIELD)
            val rspId = jsonObject.getInt(RESPONSE_ID_JSON_FIELD)
            return BleEvent(
                type = event,
                data = data,
                carUuid = carUuid,
                rspId = rspId
            )
        }
    }

}
