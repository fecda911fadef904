/*
 * Builds the Dagger component during construction, injects the application from it in onCreate,
 * and sets analytics user properties for environment and debug. It also wraps the default uncaught
 * exception handler, so that on a crash a PendingIntent-based BLE scan is stopped before the crash
 * goes on to the previous handler.
 */
package com.telmeno.evreza

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import app.auth.AppSetting
import app.data.AppModule
import app.di.AppComponent
import app.di.AuthModule
import app.di.BleModule
import app.di.ApplicationInjector
import app.di.DataSourceModule
import com.google.firebase.analytics.FirebaseAnalytics
import com.telmeno.evreza.ble.BleService
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import timber.log.Timber

class PakApplication : DaggerApplication() {
    private val appComponent: ApplicationInjector

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return appComponent
    }

    override fun onCreate() {
        Timber.d("OnCreate")
        super.onCreate()
        appComponent.inject(this)

        val analytics = FirebaseAnalytics.getInstance(this)
        analytics.setUserProperty(AppSetting.Environment.name, "prod")
        analytics.setUserProperty(AppSetting.Debug.name, false.toString())

        // The wrapper is installed only when a default handler already exists, because it must
        // forward every crash to that handler.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        if (handler != null) Thread.setDefaultUncaughtExceptionHandler(
            ScanStoppingExceptionHandler(
                handler,
                this
            )
        )
    }

    /** Stops the pending BLE scan before handing the crash to the previous handler. */
    class ScanStoppingExceptionHandler(
        private val handler: Thread.UncaughtExceptionHandler,
        private val application: PakApplication
    ) : Thread.UncaughtExceptionHandler {

        @SuppressLint("MissingPermission")
        override fun uncaughtException(t: Thread, e: Throwable) {
            val bleManager =
                application.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bleAdapter = bleManager.adapter
            // Skips the stop when the device has no Bluetooth adapter or the adapter is switched
            // off.
            if ((bleAdapter != null) && bleAdapter.isEnabled) {
                val scanner = bleAdapter.bluetoothLeScanner
                // Stopping a scan by PendingIntent needs API 26 (O) or later.
                if ((scanner != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                    // stopScan identifies the scan by an equal PendingIntent, so this rebuilds it
                    // through BleService.createServicePendingIntent.
                    scanner.stopScan(
                        BleService.createServicePendingIntent(
                            application.applicationContext,
                            NO_FLAGS
                        )
                    )
                }
            }
            // After that, hands the crash to the handler that was installed before.
            handler.uncaughtException(t, e)
        }
    }

    companion object {
        /**
         * Flag value 0, passed when rebuilding the scan's PendingIntent.
         */
        const val NO_FLAGS = 0
    }

    /**
     * Runs during construction, before onCreate, so appComponent is set before applicationInjector() or inject is
     * called.
     */
    init {
        appComponent = AppComponent.AppComponentBuilderHolder()
            .appModule(AppModule()).authModule(AuthModule())
            .dataSourceModule(DataSourceModule()).bleModule(BleModule()).bindApplication(this)
            .build()
    }

}
