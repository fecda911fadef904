/*
 * Holds a subscription type and its start and end dates as unparsed strings, each of which may be
 * null.
 */
package com.telmeno.evreza.data.db.car

data class CarSubscription (
    val type: String?,
    val startDate: String?,
    val endDate: String?
)
