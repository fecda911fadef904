/*
 * Describes a feature by name and URI; a null enabled or visible flag is a value distinct from
 * false.
 */
package com.telmeno.evreza.data.model

data class AppFeature(
    val name: String,
    val description: String?,
    val uri: String,
    val enabled: Boolean?,
    val visible: Boolean?,
)
