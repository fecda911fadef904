/*
 * Builds a BleCommandResponse from a JSONObject by reading the cmd, cmdId, cmdRsp and status
 * fields in the companion's parser. The cmd string must exactly match a BleCommandType constant,
 * or valueOf throws. A missing or mistyped field makes JSONObject throw rather than return a
 * partial response.
 */
package se.telmeno.pakblesvc

import org.json.JSONObject

data class BleCommandResponse(
    val cmd: BleCommandType,
    val cmdId: Int,
    val cmdRspData: BleCommandResponseData,
    val status: Boolean
) {
    companion object {
        const val CMD_JSON_FIELD = "cmd"
        const val CMD_ID_JSON_FIELD = "cmdId"
        const val STATUS_JSON_FIELD = "status"
        const val CMD_RESPONSE_JSON_FIELD = "cmdRsp"

        /**
         * Returns EmptyData for every type and object, so the cmdRsp contents are never read.
         */
        private fun parseData(type: BleCommandType, jsonObject: JSONObject): BleCommandResponseData {
            return BleCommandResponseData.EmptyData("")
        }

        fun parseCommandResponse(jsonObject: JSONObject): BleCommandResponse {
            val command = BleCommandType.valueOf(jsonObject.getString(CMD_JSON_FIELD))
            val cmdId = jsonObject.getInt(CMD_ID_JSON_FIELD)
            // cmdRsp must still be present as an object even though parseData ignores it.
            val dataObject: JSONObject = jsonObject.getJSONObject(CMD_RESPONSE_JSON_FIELD)
            val data = parseData(command, dataObject)
            val status: Boolean = jsonObject.getBoolean(STATUS_JSON_FIELD)
            return BleCommandResponse(
                cmd = command,
                cmdId = cmdId,
                cmdRspData = data,
                status = status
            )
        }
    }
}
