/*
 * Pairs a host and an optional port with the list of AppService entries attached to it.
 */
package com.telmeno.evreza.data.model

data class AppHost(
    val host: String,
    val port: Int?,
    val services: List<AppService>
)
