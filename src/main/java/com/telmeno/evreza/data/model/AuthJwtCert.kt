/*
 * Pairs a PEM certificate string with the alg and kid values that label it, matching
 * AuthJwtHeader's two fields.
 */
package com.telmeno.evreza.data.model

data class AuthJwtCert(
    val alg: String,
    val kid: String,
    val certPem: String,
)
