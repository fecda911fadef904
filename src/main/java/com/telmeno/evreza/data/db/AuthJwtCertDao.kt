package com.telmeno.evreza.data.db

import com.telmeno.evreza.data.model.AuthJwtCert
import io.reactivex.Maybe

/**
 * The JWT signing certificates, by key id. AuthJwtCertDao_Impl is its Room implementation.
 */
interface AuthJwtCertDao {
    /** Replaces a stored certificate with the same kid. */
    fun insert(cert: AuthJwtCert)

    /** Completes empty when no certificate has this kid. */
    fun getCert(kid: String): Maybe<AuthJwtCert>
}
