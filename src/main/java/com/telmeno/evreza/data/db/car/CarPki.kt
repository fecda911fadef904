/*
 * Groups a VIN with root, actor and optional delegate certificate strings and a BLE access key;
 * delegateCert defaults to null when omitted.
 */
package com.telmeno.evreza.data.db.car

data class CarPki (
    val vin: String,
    val rootCert: String,
    val delegateCert: String? = null,
    val actorCert: String,
    val bleAccessKey: String
)
