/*
 * Names a service with its URI and an optional description; AppHost holds lists of these entries.
 */
package com.telmeno.evreza.data.model

data class AppService(
    val name: String,
    val description: String?,
    val uri: String,
)
