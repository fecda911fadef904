/*
 * Gathers the car's keyless state for the UI from broadcast receivers and turns UI actions into
 * commands sent through bleCommander. The receivers are registered in init and unregistered in
 * onCleared. They parse BLE service messages, car status, calibration results, Bluetooth and
 * power-save changes, firmware-update offers and not-connectable notices into LiveData fields.
 * Lock, unlock, start and trunk commands all follow one pattern: send the command, store the
 * expected state, and start a 4-second timer. A matching car status clears that state and emits a
 * success event; if the timer fires first, the command is reported as failed. cemStatus is
 * recomputed from passiveConfigured, cemAllowsKeyless and calibrated whenever any of them changes.
 */
package app.evreza.car.ui

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PowerManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.CarPrefs
import app.auth.AppSetting
import app.auth.BleCommander
import com.telmeno.evreza.ble.BleService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import se.telmeno.pakblesvc.BleCommand
import se.telmeno.pakblesvc.BleCommandData
import se.telmeno.pakblesvc.BleCommandType
import se.telmeno.pakblesvc.BleEvent
import se.telmeno.pakblesvc.BleEventData
import se.telmeno.pakblesvc.CalibrationComplete
import se.telmeno.pakblesvc.CarStatus
import timber.log.Timber

/**
 * The preferences object supplies the current VIN, the passive settings and the firmware version
 * storage, and bleCommander sends every outgoing car command.
 */
class KeylessViewModel(val pakPreferences: CarPrefs, val app: Application, val bleCommander: BleCommander) : BaseViewModel() {

    companion object {
        /** How long a start command keeps the car's start enabled. */
        const val START_TIMER_SEC = 30

        /**
         * Computed once, when the companion object loads. Because && binds tighter than ||, the
         * BRAND and DEVICE checks must both start with "generic" to count as one marker, while
         * every other check counts on its own.
         */
        val isEmulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || Build.PRODUCT.contains("sdk_google")
                || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("sdk_x86")
                || Build.PRODUCT.contains("vbox86p")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")

        /**
         * On an emulator this is always true. Otherwise it reads the default adapter, and a device
         * with no adapter gives null, which the elvis turns into false.
         */
        fun isBluetoothAvailable(): Boolean =
                isEmulator
                        || BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
    }

    /**
     * Combined keyless state, filled only by updateStatus through the three sources added in init.
     */
    val cemStatus = MediatorLiveData<EvreZaState>()

    /**
     * Holds the most recently parsed BLE event, set before the event's own data is handled.
     */
    val bleEvent = MutableLiveData<BleEvent?>()

    val passiveConfigured = MutableLiveData<Boolean>()
    val calibratingPassiveStart = MutableLiveData<Boolean>()
    /**
     * Seeded from the stored calibration flag and set to true after a successful calibration
     * broadcast.
     */
    val calibrated = MutableLiveData<Boolean>().apply {
        value = pakPreferences.isPassiveStartCalibrated
    }

    /**
     * IDLE from init onward; becomes SUCCESS or FAILED only when a calibration that is not an
     * entry calibration completes.
     */
    val calibrationResult = MutableLiveData<ResultState>()

    val firmwareVersion = MutableLiveData<String>()
    val mcuVersion = MutableLiveData<String>()

    val fwUpdatePercent = MutableLiveData<BleEventData.FwUpdatePercent>()
    /**
     * True only while an update is partway done. For example, 0, 100 and a null value all give
     * false, and 42 gives true.
     */
    val fwUpdateInRange: LiveData<Boolean> = Transformations.map(fwUpdatePercent) { value ->
        value != null && value.percent in 1..99
    }

    val bluetoothEnabled = MediatorLiveData<Boolean>()

    val powerSaveMode = MutableLiveData<Boolean>()
    val carStatus = MutableLiveData<CarStatus?>()

    /**
     * Keyless counts as allowed unless the car is connected and reports an old CEM, so a missing
     * or disconnected status never disables it.
     */
    val cemAllowsKeyless: LiveData<Boolean> = Transformations.map(carStatus) { status ->
        if (status != null && status.carStatus == CarStatus.BleConnectionStatus.connected) !status.oldCem else true
    }
    /**
     * Goes true when a not-connectable car is reported, and is reset by notConnectableTimer 60
     * seconds after the last such report.
     */
    val notConnectable = MutableLiveData<Boolean>().apply { value = false }
    val fwUpdateAvailable = MutableLiveData<Boolean>()

    /**
     * This field and the next three hold the state a pending command expects; a non-null value
     * means that command is still waiting for confirmation or timeout.
     */
    @JvmField val trunkOpen = MutableLiveData<Boolean?>()
    @JvmField val startEnabled = MutableLiveData<Boolean?>()
    val lockState = MutableLiveData<CarStatus.LockStatus?>()
    val unlockState = MutableLiveData<CarStatus.LockStatus?>()
    /**
     * Set to a pair and then straight back to null, so active observers receive the pair once, and
     * an observer that becomes active later sees only null. Observers must ignore null.
     */
    @JvmField val commandEvent = MutableLiveData<Pair<CarCommand, Boolean>?>()

    /**
     * Any of the three ids leads to the same full recompute, and the changed value itself is
     * ignored.
     */
    private class StateObserver constructor(private val id: Int, private val viewModel: KeylessViewModel) : Observer<Any> {
        companion object {
            val PASSIVE_CONFIGURED = 0
            val CEM_ALLOWS_KEYLESS = 1
            val CALIBRATED = 2
        }

        override fun onChanged(t: Any?) = when (id) {
            PASSIVE_CONFIGURED, CEM_ALLOWS_KEYLESS, CALIBRATED -> viewModel.updateStatus()
            else -> throw NullPointerException()
        }
    }

    /**
     * Checks run in priority order, and only an explicit false stops an earlier check, so null
     * values fall through. For example, cemAllowsKeyless true, calibrated null and
     * passiveConfigured true give ACTIVE, while calibrated false gives DISABLED_NOT_CALIBRATED
     * whatever passiveConfigured holds.
     */
    fun updateStatus() {
        cemStatus.value = when {
            cemAllowsKeyless.value == false -> EvreZaState.DISABLED_CEM_TO_OLD
            calibrated.value == false -> EvreZaState.DISABLED_NOT_CALIBRATED
            passiveConfigured.value == true -> EvreZaState.ACTIVE
            else -> EvreZaState.NOT_ACTIVE
        }
    }

    /**
     * One intent may carry any mix of the three extras below, and each is handled on its own.
     */
    private val bleMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.getStringExtra("com.telmeno.evreza.BROADCAST_EXTRA_JNI_JSON")?.let { json ->
                Timber.v("Got message %s", json)
                try {
                    JSONObject(json).let {
                        // JSON without both keys is dropped silently; it reaches neither bleEvent
                        // nor the log of parse failures.
                        if (it.has("rsp") && it.has("rspData")) {
                            BleEvent.parseEvent(it)?.let { event ->
                                bleEvent.value = event
                                Timber.v(event.toString())
                                // Any other event type throws here, and the catch below logs it as
                                // a parse failure after bleEvent has already been updated.
                                when (val data = event.data) {
                                    is BleEventData.PassiveMethodsConfigured -> {
                                        Timber.v("Passive method configuration")
                                        // The configuration is stored only when a VIN is known,
                                        // but passiveConfigured is recomputed either way.
                                        pakPreferences.currentVin?.let { pakPreferences.applyPassiveConfig(data, it) }
                                        passiveConfigured.value = pakPreferences.hasPassiveAccess()
                                    }
                                    is BleEventData.FwUpdatePercent -> {
                                        Timber.v("FwUpdatePercent update")
                                        fwUpdatePercent.value = data
                                        // A 100 percent report clears every flag still set, since
                                        // both checks test the same value. For example, with only
                                        // the MCU update pending, one 100 report clears it and
                                        // turns fwUpdateAvailable false.
                                        fwUpdateState?.let {
                                            if(it.mcuUpdateAvailable && data.percent == 100) {
                                                it.mcuUpdateAvailable = false
                                            }
                                            if(it.bleUpdateAvailable && data.percent == 100) {
                                                it.bleUpdateAvailable = false
                                            }

                                            if(!it.bleUpdateAvailable && !it.mcuUpdateAvailable) {
                                                fwUpdateAvailable.value = false
                                            }
                                        }
                                    }
                                    is BleEventData.LogNotification -> {
                                        Timber.v("BleEventData.LogNotification ${data.message}")
                                    }
                                    is BleEventData.LogWarning -> {
                                        Timber.v("BleEventData.LogWarning ${data.message}")
                                    }
                                    is BleEventData.LogError -> {
                                        Timber.v("BleEventData.LogError ${data.message}")
                                    }
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.d("Unable to parse Ble Message %s", json)
                }
            }
            intent?.getParcelableExtra<CarStatus>("com.telmeno.evreza.BROADCAST_EXTRA_CAR_STATUS")?.let { status ->
                Timber.v("Updating to new CarStatus")

                // A lock counts as confirmed when the car reports the expected state or reports
                // NOT_AVAILABLE. The timer is disposed so that no failure event follows the
                // success.
                if(lockState.value != null && (status.lockStatus == lockState.value || status.lockStatus == CarStatus.LockStatus.NOT_AVAILABLE)) {
                    lockState.value = null
                    lockDisposable?.dispose()
                    commandEvent.value = Pair(CarCommand.LOCK, true)
                    commandEvent.value = null
                }

                // Uses the same rule as lock, with UNLOCKED as the expected value.
                if(unlockState.value != null && (status.lockStatus == unlockState.value || status.lockStatus == CarStatus.LockStatus.NOT_AVAILABLE)) {
                    unlockState.value = null
                    unlockDisposable?.dispose()
                    commandEvent.value = Pair(CarCommand.UNLOCK, true)
                    commandEvent.value = null
                }

                // Start and trunk are confirmed only by an exact match; any other reported value
                // leaves them waiting for their timeout.
                if(startEnabled.value != null) {
                    if(status.carStartEnabled == startEnabled.value) {
                        startEnabled.value = null
                        startDisposable?.dispose()
                        commandEvent.value = Pair(CarCommand.START, true)
                        commandEvent.value = null
                    }
                }

                if(trunkOpen.value != null) {
                    if(status.trunkOpen == trunkOpen.value) {
                        trunkOpen.value = null
                        trunkDisposable?.dispose()
                        commandEvent.value = Pair(CarCommand.TRUNK, true)
                        commandEvent.value = null
                    }
                }

                // These fields are updated after the pending commands are resolved, so observers
                // of carStatus already see cleared pending states.
                calibratingPassiveStart.value = status.isCalibratingPassiveStart
                carStatus.value = status
                pakPreferences.currentVin?.let { vin ->
                    if (vin.isNotEmpty() && (status.bleFwVersionMajor != 0 || status.bleFwVersionMinor != 0)) {
                        pakPreferences.bleFirmwarePref(vin).set(status.bleFwVersionString)
                        pakPreferences.mcuFirmwarePref(vin).set(status.mcuFwVersionString)
                        refreshVersionLabels()
                    }
                }

            }

            intent?.getParcelableExtra<CalibrationComplete>("com.telmeno.evreza.BROADCAST_EXTRA_CALIBRATION_COMPLETE")?.let { calibration ->
                if (!calibration.isEntry) {
                    calibrationResult.value = if (calibration.success) {
                        ResultState.SUCCESS
                    } else {
                        ResultState.FAILED
                    }
                    if (calibration.success) {
                        // Report the setting and persist the calibrated flag
                        pakPreferences.firebaseHelper.setUserProperty(AppSetting.passive_start_calibrated, true.toString())
                        // The flag is stored as a boolean under a VIN-scoped key, and setting
                        // calibrated afterward triggers updateStatus through the mediator.
                        val key = pakPreferences.vinKey("PASSIVE_START_CALIBRATION_PREFS_NAME")
                        val calibratedValue: Any = true
                        val editor = pakPreferences.sharedPrefs.edit()
                        when (calibratedValue) {
                            is String -> editor.putString(key, calibratedValue)
                            is Boolean -> editor.putBoolean(key, calibratedValue)
                            is Int -> editor.putInt(key, calibratedValue)
                            is Float -> editor.putFloat(key, calibratedValue)
                        }
                        editor.apply()
                        calibrated.value = true
                    }
                }
            }
        }
    }

    /**
     * Records the first update offer. The percent events clear its flags, but the object itself
     * stays non-null.
     */
    var fwUpdateState: FwUpdateAvailability? = null

    /** Set once the car screen has offered the firmware update, so that it is offered only once. */
    @JvmField
    var fwUpdateOffered = false

    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if (it.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    // Only STATE_ON counts as enabled, so the turning-on and turning-off states
                    // both give false.
                    bluetoothEnabled.value = it.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON
                }
            }
        }
    }

    private val fwUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                Timber.v("Fw update broadcast received.")
                val state = FwUpdateAvailability(
                        it.getBooleanExtra("com.telmeno.evreza.MCU_UPDATE_AVAILABLE_EXTRA", false),
                        it.getBooleanExtra("com.telmeno.evreza.BLE_UPDATE_AVAILABLE_EXTRA", false))
                val fwUpdateAvailable = state.mcuUpdateAvailable || state.bleUpdateAvailable

                // Only the first broadcast that offers an update is kept. Because fwUpdateState is
                // never reset to null, later offers are ignored even after both flags are cleared.
                if (fwUpdateState == null && fwUpdateAvailable) {
                    fwUpdateState = state
                    this@KeylessViewModel.fwUpdateAvailable.value = fwUpdateAvailable
                }
            }
        }
    }

    private val powerSaveReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.v("powerSaverChangeListener receive")
            updatePowerSaveMode()
        }
    }

    /**
     * The interval equals the total time, so onFinish runs once, 60 seconds after start, and
     * onTick does nothing.
     */
    private val notConnectableTimer = object : CountDownTimer(60000L, 60000L) {
        override fun onFinish() {
            Timber.v("Show is not connectable ui timeout")
            notConnectable.value = false
        }
        override fun onTick(millisUntilFinished: Long) {}
    }

    private val notConnectableReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val notConnectableCarFound = it.getBooleanExtra("com.telmeno.evreza.NOT_CONNECTABLE_CARFOUND", false)
                // Assigns only on a real change, so observers are not notified again with the same
                // value.
                if (notConnectable.value != notConnectableCarFound) {
                    notConnectable.value = notConnectableCarFound
                }
                // Each report of a not-connectable car restarts the 60-second window, and a report
                // of none just stops it.
                if (notConnectableCarFound) {
                    notConnectableTimer.cancel()
                    notConnectableTimer.start()
                } else {
                    notConnectableTimer.cancel()
                }
            }
        }
    }

    /**
     * A MediatorLiveData observes its sources only while it has active observers, so cemStatus is
     * first computed when something observes it.
     */
    init {
        Timber.v("Init")
        cemStatus.addSource(passiveConfigured, StateObserver(StateObserver.PASSIVE_CONFIGURED, this@KeylessViewModel))
        cemStatus.addSource(cemAllowsKeyless, StateObserver(StateObserver.CEM_ALLOWS_KEYLESS, this@KeylessViewModel))
        cemStatus.addSource(calibrated, StateObserver(StateObserver.CALIBRATED, this@KeylessViewModel))
        // The state broadcast reports only changes, so the current state is read once here.
        bluetoothEnabled.value = isBluetoothAvailable()

        calibratingPassiveStart.value = false
        calibrationResult.value = ResultState.IDLE

        refreshVersionLabels()
        updatePowerSaveMode()

        // App-specific actions use the local manager and system actions use the application
        // context; onCleared must unregister each receiver through the same one.
        LocalBroadcastManager.getInstance(app).registerReceiver(bleMessageReceiver, IntentFilter("com.telmeno.evreza.BLE_SERVICE_MESSAGE"))
        app.registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        LocalBroadcastManager.getInstance(app).registerReceiver(fwUpdateReceiver, IntentFilter("com.telmeno.evreza.FW_UPDATE"))
        app.registerReceiver(powerSaveReceiver, IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        LocalBroadcastManager.getInstance(app).registerReceiver(notConnectableReceiver, IntentFilter("com.telmeno.evreza.BROADCAST_ACTION_NOT_CONNECTABLE_CARFOUND"))
    }

    override fun onCleared() {
        Timber.v("Cleared")
        LocalBroadcastManager.getInstance(app).unregisterReceiver(bleMessageReceiver)
        app.unregisterReceiver(bluetoothStateReceiver)
        LocalBroadcastManager.getInstance(app).unregisterReceiver(fwUpdateReceiver)
        app.unregisterReceiver(powerSaveReceiver)
        LocalBroadcastManager.getInstance(app).unregisterReceiver(notConnectableReceiver)
        notConnectableTimer.cancel()
        // With passive access the BLE service is left running after this view model is gone;
        // without it, the service is stopped.
        if(!pakPreferences.hasPassiveAccess()) {
            Timber.v("stopBleService")
            bleCommander.stopService()
        }
    }

    /**
     * Starts the BLE service with the BLE_START_SCANNING flag set to false in its extras.
     */
    fun startConnecting() {
        Timber.v("Sending command to start connecting to car")
        val extras = Bundle().apply {
            putBoolean("BLE_START_SCANNING", false)
        }
        BleService.start(bleCommander.application, extras)
    }

    private var startDisposable: Disposable? = null

    private var lockDisposable: Disposable? = null
    /**
     * Sends the lock command and then records LOCKED as the expected state, which the car-status
     * branch of bleMessageReceiver compares against.
     */
    fun lockCar() {
        bleCommander.sendCommand(BleCommand(BleCommandType.cmd_lock_unlock, -1, BleCommandData.LockUnlock("dummyUuid", false)))
        lockState.value = CarStatus.LockStatus.LOCKED
        // Disposing first keeps a single timeout alive. After 4 s without a matching status, the
        // command is reported failed, and the pending state and command event are cleared.
        lockDisposable?.dispose()
        lockDisposable = Observable.timer(4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    commandEvent.value = Pair(CarCommand.LOCK, false)
                    commandEvent.value = null
                    lockState.value = null
                }
    }

    private var unlockDisposable: Disposable? = null
    /**
     * Mirrors lockCar, passing true in the command data and expecting UNLOCKED.
     */
    fun unlockCar() {
        bleCommander.sendCommand(BleCommand(BleCommandType.cmd_lock_unlock, -1, BleCommandData.LockUnlock("dummyUuid", true)))
        unlockState.value = CarStatus.LockStatus.UNLOCKED

        unlockDisposable?.dispose()
        unlockDisposable = Observable.timer(4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    commandEvent.value = Pair(CarCommand.UNLOCK, false)
                    commandEvent.value = null
                    unlockState.value = null
                }
    }

    /**
     * Asks the car to keep start enabled for START_TIMER_SEC seconds and expects carStartEnabled
     * to become true. The timeout goes to StartTimeoutConsumer, which receives this view model.
     */
    fun startCar() {
        bleCommander.sendCommand(BleCommand(BleCommandType.cmd_passive_start_start_timer, -1, BleCommandData.ActiveStart("dummyUuid", START_TIMER_SEC)))
        startEnabled.value = true

        startDisposable?.dispose()
        startDisposable = Observable.timer(4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StartTimeoutConsumer<Long>(this))
    }

    private var trunkDisposable: Disposable? = null
    /**
     * Sends the trunk command and expects trunkOpen to become true. The timeout goes to
     * TrunkTimeoutConsumer, which receives this view model.
     */
    fun openTrunk() {
        bleCommander.sendCommand(BleCommand(BleCommandType.cmd_trunk_close_open, -1, BleCommandData.OpenTrunk("dummyUuid", false)))
        trunkOpen.value = true

        trunkDisposable?.dispose()
        trunkDisposable = Observable.timer(4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TrunkTimeoutConsumer<Long>(this))
    }

    private var takeCalibrationToastEventWhenReady = false

    /**
     * Entry and start are always switched together. The configuration is pushed to the car only
     * while the BLE service is running.
     */
    fun setKeylessEnabled(enabled: Boolean) {
        Timber.v("Toggle keyless")
        pakPreferences.apply {
            setPassiveEntryEnabled(enabled)
            setPassiveStartEnabled(enabled)
        }
        if(BleService.isRunning(app)) {
            bleCommander.sendPassiveConfigs()
        }
    }

    fun refreshVersionLabels() {
        val vin = pakPreferences.currentVin
        // Shows "-" for both labels when no VIN is known, and otherwise shows the stored values
        // for that VIN.
        firmwareVersion.value = if (vin.isNullOrEmpty()) "-" else pakPreferences.bleFirmwarePref(vin).get()
        mcuVersion.value = if (vin.isNullOrEmpty()) "-" else pakPreferences.mcuFirmwarePref(vin).get()
    }

    fun updatePowerSaveMode() {
        // If this throws, the exception is swallowed and powerSaveMode keeps its previous value.
        try {
            (app.getSystemService(Context.POWER_SERVICE) as PowerManager).let {
                powerSaveMode.value = it.isPowerSaveMode
            }
        } catch (e: Exception) {

        }
    }
}
