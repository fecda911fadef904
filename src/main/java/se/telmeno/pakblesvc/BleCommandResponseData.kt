/*
 * Sealed set of response payloads; EmptyData carries one string.
 */
package se.telmeno.pakblesvc

sealed class BleCommandResponseData {
    data class EmptyData(val empty: String) : BleCommandResponseData()
}
