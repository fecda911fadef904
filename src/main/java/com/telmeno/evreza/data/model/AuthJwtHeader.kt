/*
 * Carries only the alg and kid fields, the same two that AuthJwtCert holds alongside its PEM
 * string.
 */
package com.telmeno.evreza.data.model

data class AuthJwtHeader(
    val alg: String,
    val kid: String,
)
