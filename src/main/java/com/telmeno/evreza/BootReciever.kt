/*
 * After the device boots, reschedules the ticket fetch job for the stored key ID, if there is one,
 * and restarts the BLE service when a vehicle with passive access is stored.
 */
package com.telmeno.evreza

import android.app.Application
import android.content.Context
import android.content.Intent
import app.prefs.CarPrefs
import com.telmeno.evreza.ble.BleService
import com.telmeno.evreza.network.TicketFetcherJobService
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject

class BootReciever : DaggerBroadcastReceiver() {
    @Inject
    lateinit var pakPreferences: CarPrefs

    override fun onReceive(context: Context, intent: Intent) {
        // DaggerBroadcastReceiver injects fields here, so pakPreferences can only be read after
        // this call.
        super.onReceive(context, intent)
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            val app = context.applicationContext as Application
            pakPreferences.getCurrentKeyId()?.let { keyId ->
                TicketFetcherJobService.scheduleIfNotPending(app, keyId)
            }
            // A null VIN fails the == true check, so both a null and an empty VIN leave the
            // service stopped.
            if (pakPreferences.getCurrentVin()?.isNotEmpty() == true && pakPreferences.hasPassiveAccess()) {
                BleService.startServiceCompat(app, null)
            }
        }
    }
}
