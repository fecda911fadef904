/*
 * Runs the car-key Bluetooth LE link as a foreground service. One HandlerThread serialises every
 * state-machine transition and every call into CppBridge. Start intents carry commands, scan
 * results from API 26 on, and stop requests. The native library asks for scans and connections
 * through the listener methods, which become PakEvents. Each valid transition then triggers a side
 * effect: scan, load a ticket, connect, or open or close the GATT link. The relay reports link
 * events through the NodeConnectionListener methods, which forward them to the library on the BLE
 * thread. onCreate must run first, because the handler, relay and state machine are lateinit.
 */
package com.telmeno.evreza.ble

import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.ParcelUuid
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.auth.AnalyticsTracker
import app.auth.BleCommander
import app.ble.BleNotificationHandler
import app.ble.BleSessionParams
import app.ble.IdleTransitions
import app.ble.FindingGattConnectionTransitions
import app.ble.DisconnectingTransitions
import app.ble.LoadingTicketTransitions
import app.ble.ReadyForScanResultTransitions
import app.ble.NodeConnectionListener
import app.ble.RequestingScanTransitions
import app.ble.PakBleNode
import app.ble.PakBleNodeRelay
import app.ble.PakBleNodeConfig
import app.ble.LoadingTicketFailedTransitions
import app.ble.ScanCallbackProvider
import app.ble.ConnectedToNodeTransitions
import app.ble.ScanningConfig
import app.ble.DisconnectedTransitions
import app.ble.TicketConnectConsumer
import app.ble.ConnectingToNodeTransitions
import app.ble.TicketUpdateErrorConsumer
import app.ble.pak.state.ConnectionState
import app.ble.pak.state.PakEvent
import app.ble.pak.state.PakState
import app.data.CarRepository
import app.evreza.car.ui.KeylessViewModel
import app.pki.Ticket
import app.prefs.CarPrefs
import com.tinder.StateMachine
import dagger.android.AndroidInjection
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import se.telmeno.pakblesvc.CalibrationComplete
import se.telmeno.pakblesvc.CarStatus
import se.telmeno.pakblesvc.CppBridge
import timber.log.Timber

/**
 * The key service. It owns the BLE thread, the connection state machine and the link to the car
 * (PakBleNode through the PakBleNodeRelay), and is the native library's listener: commands come
 * in as start intents, and what the library reports goes out as local broadcasts.
 */
class BleService : Service(), CppBridge.BleScanningListener, NodeConnectionListener {

    companion object {
        private const val NOTIFICATION_ID = 1
        /**
         * Both starting and stopping the scan build the PendingIntent from this request code and
         * the same intent, so stopScan's intent matches the one the scan was registered with.
         */
        private const val SCAN_REQUEST_CODE = 0
        /** LoadingTicketFailed waits this long before loading the ticket again. */
        const val TICKET_RETRY_MS = 3 * 60 * 1000L

        const val BLE_SERVICE_MESSAGE = "com.telmeno.evreza.BLE_SERVICE_MESSAGE"
        const val FW_UPDATE = "com.telmeno.evreza.FW_UPDATE"
        const val NOT_CONNECTABLE_CARFOUND_ACTION = "com.telmeno.evreza.BROADCAST_ACTION_NOT_CONNECTABLE_CARFOUND"

        /**
         * Volatile because onCreate and onDestroy write it while isServiceRunning may read it from
         * another thread; it describes only the instance in this process.
         */
        @Volatile
        private var running = false

        /** Starts the service (in the foreground from API 26) with the given extras. */
        @JvmStatic
        fun startServiceCompat(context: Context, extras: Bundle?) {
            val intent = Intent(context, BleService::class.java)
            extras?.let { intent.putExtras(it) }
            // startForegroundService obliges the service to call startForeground soon, which
            // onStartCommand does before anything else.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        @JvmStatic
        fun isServiceRunning(context: Context): Boolean = running

        fun start(context: Context, extras: Bundle?) = startServiceCompat(context, extras)

        fun isRunning(context: Context): Boolean = isServiceRunning(context)

        /**
         * The intent that scan results are delivered with from API 26; the same one stops the
         * scan. Mutable, so the system can add the results.
         */
        @JvmStatic
        fun createServicePendingIntent(context: Context, flags: Int): PendingIntent {
            val intent = Intent(context, BleService::class.java)
            // From API 31 a PendingIntent must declare its mutability; it has to be mutable so the
            // system can attach the scan results, so flags 0 there become FLAG_MUTABLE.
            val mutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            return PendingIntent.getForegroundService(context, SCAN_REQUEST_CODE, intent, flags or mutable)
        }
    }

    /**
     * These are all filled by AndroidInjection.inject in onCreate; reading one before that throws.
     */
    lateinit var pakPreferences: CarPrefs
    lateinit var carKeyService: BleCommander
    lateinit var carDataSource: CarRepository
    lateinit var bleNotificationHandler: BleNotificationHandler
    lateinit var appState: AnalyticsTracker
    lateinit var sessionManager: app.prefs.SessionManager

    @JvmField
    val isEmulator = KeylessViewModel.isEmulator

    /**
     * Every transition in this class runs on bleThread: through postEvent, the delayed ticket
     * retry, or runnables from runOnBleThread.
     */
    lateinit var stateMachine: StateMachine<ConnectionState, PakEvent, PakState>

    lateinit var bleThread: HandlerThread
    private lateinit var bleHandler: Handler
    private lateinit var nodeRelay: PakBleNodeRelay
    /**
     * Created on first use, which happens only on the pre-API-26 scan path.
     */
    private val scanCallback by lazy(ScanCallbackProvider(this))
    /**
     * Lets stopScan return early when no scan was started, or when the scanner reported a failure.
     */
    private var scanning = false
    /**
     * The pending ticket fetch; it is disposed before a new fetch, on close and on destroy, so a
     * late result does not reach the consumers.
     */
    private var ticketDisposable: Disposable? = null
    /**
     * The latest status from the library, replayed to listeners when a start intent sets
     * BLE_SEND_STATUS.
     */
    private var lastCarStatus: CarStatus? = null

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
        running = true
        // A single looper thread, so posted events and library calls run one at a time in posting
        // order.
        bleThread = HandlerThread("BleThread").apply { start() }
        bleHandler = Handler(bleThread.looper)
        nodeRelay = PakBleNodeRelay(this, this)
        stateMachine = createStateMachine()
        // Leaves Idle first, so that the library's scan request finds the machine ready for it.
        postEvent(PakEvent.DisconnectAndEvaluate(ConnectionState.Idle.DEFAULT_DATA))
        val bridge = CppBridge.inst()
        // The listener is registered only after the handler, relay and state machine exist, so any
        // listener call from then on finds them ready.
        bridge.setListener(this)
        CppBridge.initNativeLib()
        bridge.NInstallCarStatusFunction()
        bridge.NInstallCalibrationComplete()
        bridge.NInstallWaitingForMovementFunction()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start, before the null check, so each startForegroundService call is
        // answered.
        startForeground(NOTIFICATION_ID, bleNotificationHandler.createNotification())
        // A null intent is a sticky restart; the service just keeps running.
        intent ?: return START_STICKY
        // From API 26 the scanner delivers results through the PendingIntent, so they arrive here;
        // each one is queued to the BLE thread.
        intent.getParcelableArrayListExtra<ScanResult>(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)?.forEach { handleScanResult(it) }
        if (intent.hasExtra(BluetoothLeScanner.EXTRA_ERROR_CODE)) {
            handleScanFailure(intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, 0))
        }
        // This returns before the JSON command and the status replay, so those are dropped from a
        // stop intent; cleanup happens in onDestroy.
        if (intent.getBooleanExtra("BLE_STOP_SERVICE", false)) {
            Timber.v("Stopping")
            stopSelf()
            return START_NOT_STICKY
        }
        intent.getStringExtra("BLE_JSON_COMMAND")?.let { json ->
            runOnBleThread(Runnable { CppBridge.inst().JSONCommand(json) })
        }
        if (intent.getBooleanExtra("BLE_SEND_STATUS", false)) {
            lastCarStatus?.let { broadcastCarStatus(it) }
        }
        return START_STICKY
    }

    /**
     * Teardown order: cancel the fetch and the scan, then cancel the library and detach it so no
     * more callbacks arrive, then drop the link. quitSafely lets messages already due run, but
     * discards delayed ones such as the ticket retry.
     */
    override fun onDestroy() {
        running = false
        ticketDisposable?.dispose()
        stopScan()
        val bridge = CppBridge.inst()
        bridge.CancelAll()
        bridge.setListener(null)
        nodeRelay.clearConnection()
        bleThread.quitSafely()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Each state class maps to one transitions object, and Matcher.any matches every instance of
     * that class. The machine starts in Idle.INSTANCE. Only valid transitions log and run side
     * effects; an event a state does not accept leaves it unchanged.
     */
    private fun createStateMachine() = StateMachine.create<ConnectionState, PakEvent, PakState> {
        initialState(ConnectionState.Idle.INSTANCE)
        state(StateMachine.Matcher.any(ConnectionState.Idle::class.java), IdleTransitions.INSTANCE)
        state(StateMachine.Matcher.any(ConnectionState.Disconnected::class.java), DisconnectedTransitions.INSTANCE)
        state(StateMachine.Matcher.any(ConnectionState.RequestingScan::class.java), RequestingScanTransitions.INSTANCE)
        state(StateMachine.Matcher.any(ConnectionState.ReadyForScanResult::class.java), ReadyForScanResultTransitions.INSTANCE)
        state(StateMachine.Matcher.any(ConnectionState.LoadingTicket::class.java), LoadingTicketTransitions.INSTANCE)
        state(StateMachine.Matcher.any(ConnectionState.LoadingTicketFailed::class.java), LoadingTicketFailedTransitions.INSTANCE)
        state(StateMachine.Matcher.any(ConnectionState.FindingGattConnection::class.java), FindingGattConnectionTransitions.INSTANCE)
        state(StateMachine.Matcher.any(ConnectionState.ConnectingToNode::class.java), ConnectingToNodeTransitions.INSTANCE)
        state(StateMachine.Matcher.any(ConnectionState.ConnectedToNode::class.java), ConnectedToNodeTransitions.INSTANCE)
        state(StateMachine.Matcher.any(ConnectionState.Disconnecting::class.java), DisconnectingTransitions.INSTANCE)
        onTransition { transition ->
            if (transition is StateMachine.Transition.Valid) {
                Timber.v("%s -> %s", transition.fromState, transition.toState)
                onSideEffect(transition.toState, transition.sideEffect)
            }
        }
    }

    /** Hands the event to the state machine on the BLE thread. */
    fun postEvent(event: PakEvent) {
        bleHandler.post { stateMachine.transition(event) }
    }

    /**
     * Read afresh on each use, so it reflects the most recent transition.
     */
    private val session: BleSessionParams
        get() = stateMachine.state.pairData

    /**
     * Called from inside transition, so it runs on the BLE thread; state is the state just
     * entered, and its pairData drives the effect.
     */
    private fun onSideEffect(state: ConnectionState, sideEffect: PakState?) {
        val data = state.pairData
        when (sideEffect) {
            is PakState.Scanning -> startScan(data.config)
            is PakState.Loading -> loadTicket(data)
            is PakState.Connecting -> data.nodeConfig?.let { node ->
                CppBridge.inst().connectToNode(node.matchingServiceId, node.advertisedName, node.device.address, System.currentTimeMillis().toString())
            }
            is PakState.Unpaired -> data.nodeConfig?.let { openConnection(it) }
            is PakState.Ready -> bleHandler.postDelayed({
                // The retry fires only if the machine still holds the very state object it
                // entered. For example, entering Ready at t = 0 loads the ticket at t = 180000 ms,
                // but a disconnect at t = 60000 replaces the state and the retry does nothing.
                if (stateMachine.state === state) stateMachine.transition(PakEvent.LoadTicket(data))
            }, TICKET_RETRY_MS)
            is PakState.Finished -> closeConnection(data)
            // The link is gone: scan again with the configuration the library gave.
            is PakState.Disconnected, is PakState.Failed -> if (data.config != null) postEvent(PakEvent.StartScanner(data))
            else -> Unit
        }
    }

    private val leScanner
        get() = (getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter?.bluetoothLeScanner

    /**
     * Any running scan is stopped first so that only one registration is active. The filter admits
     * only advertisers of the library's service UUID.
     */
    private fun startScan(config: ScanningConfig?) {
        config ?: return
        val scanner = leScanner ?: return
        stopScan()
        val filters = listOf(ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(config.service)).build())
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanner.startScan(filters, settings, createServicePendingIntent(this, 0))
        } else {
            scanner.startScan(filters, settings, scanCallback)
        }
        scanning = true
    }

    /**
     * The flag is cleared even when no scanner exists, so the next start begins from a clean
     * state.
     */
    private fun stopScan() {
        if (!scanning) return
        scanning = false
        val scanner = leScanner ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanner.stopScan(createServicePendingIntent(this, 0))
        } else {
            scanner.stopScan(scanCallback)
        }
    }

    /** A car found: one that is near enough and connectable has its ticket loaded next. */
    fun handleScanResult(result: ScanResult) {
        runOnBleThread(Runnable {
            val state = stateMachine.state
            val config = state.pairData.config
            // For example, with a minRssi of -80, a result at -85 is dropped and one at -70
            // passes.
            if (state !is ConnectionState.ReadyForScanResult || config == null || result.rssi < config.minRssi) {
                return@Runnable
            }
            // Non-connectable cars are only broadcast; the scan continues and the state is
            // unchanged.
            if (!result.isConnectable) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(NOT_CONNECTABLE_CARFOUND_ACTION)
                        .putExtra("com.telmeno.evreza.NOT_CONNECTABLE_CARFOUND", true))
                return@Runnable
            }
            stopScan()
            val node = PakBleNodeConfig(result.device, result.scanRecord?.deviceName, config, config.service)
            val data = state.pairData
            // Keeps the command and retry limit, takes the car from the repository, adds the found
            // node and clears any earlier ticket.
            stateMachine.transition(PakEvent.LoadTicket(BleSessionParams(data.command, carDataSource.getCurrentCar(), config, node, null, data.retryLimit)))
        })
    }

    /**
     * Only logs and clears the flag, so a later stopScan does not call the scanner.
     */
    fun handleScanFailure(errorCode: Int) {
        Timber.w("Scan failed: %d", errorCode)
        scanning = false
    }

    /**
     * With no car, the consumer gets an empty Optional at once. Otherwise the first emission is
     * taken on the io scheduler and goes to TicketConnectConsumer, and an error goes to
     * TicketUpdateErrorConsumer.
     */
    private fun loadTicket(data: BleSessionParams) {
        ticketDisposable?.dispose()
        val car = data.car
        if (car == null) {
            TicketConnectConsumer(this, data).accept(Optional.empty<Ticket>())
            return
        }
        ticketDisposable = carDataSource.fetchTicket(car)
                .take(1)
                .subscribeOn(Schedulers.io())
                .subscribe(TicketConnectConsumer(this, data), TicketUpdateErrorConsumer(this, data))
    }

    /**
     * The old link is cleared, and the relay is wired as listener and observer before the node is
     * stored and connected, so events from the new node reach the relay.
     */
    private fun openConnection(nodeConfig: PakBleNodeConfig) {
        nodeRelay.clearConnection()
        val node = PakBleNode(this)
        node.listener = nodeRelay
        node.setConnectionObserver(nodeRelay)
        nodeRelay.connection = node
        node.openConnection(nodeConfig).enqueue()
    }

    /** Ends the link; the relay reports the end through onDisconnected. */
    private fun closeConnection(data: BleSessionParams) {
        stopScan()
        ticketDisposable?.dispose()
        val node = nodeRelay.connection
        // With no connected node there is nothing to disconnect, so the GattDisconnected event is
        // posted here and the machine still moves on.
        if (node != null && node.isConnected) {
            node.disconnect().enqueue()
        } else {
            nodeRelay.clearConnection()
            postEvent(PakEvent.GattDisconnected(data))
        }
    }

    private fun broadcastCarStatus(status: CarStatus) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(BLE_SERVICE_MESSAGE)
                .putExtra("com.telmeno.evreza.BROADCAST_EXTRA_CAR_STATUS", status))
    }

    // ---- CppBridge.BleScanningListener ----

    override fun canCommunicate(): Boolean = nodeRelay.connection?.isReady ?: false

    /**
     * Uses the session as it is when the library calls.
     */
    override fun doConnect(connect: Boolean) {
        val data = session
        postEvent(if (connect) PakEvent.ConnectToNode(data) else PakEvent.DisconnectAndEvaluate(data))
    }

    /**
     * Does nothing while no node is set.
     */
    override fun doSubscribe(uuid: String) {
        nodeRelay.connection?.enableNotifications(uuid)
    }

    override fun failedPassiveStart() {
        Timber.w("Passive start failed")
    }

    override fun jniJsonResponse(json: String) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(BLE_SERVICE_MESSAGE)
                .putExtra("com.telmeno.evreza.BROADCAST_EXTRA_JNI_JSON", json))
    }

    override fun onCalibrationComplete(calibrationComplete: CalibrationComplete) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(BLE_SERVICE_MESSAGE)
                .putExtra("com.telmeno.evreza.BROADCAST_EXTRA_CALIBRATION_COMPLETE", calibrationComplete))
    }

    override fun readRssi() {
        nodeRelay.connection?.requestRssi()
    }

    override fun runOnBleThread(runnable: Runnable) {
        bleHandler.post(runnable)
    }

    /**
     * interval is in milliseconds.
     */
    override fun runOnBleThread(runnable: Runnable, interval: Int) {
        bleHandler.postDelayed(runnable, interval.toLong())
    }

    /**
     * Only the scan configuration is replaced; the rest of the session is carried over.
     */
    override fun startScanning(service: String, charTlsCmd: String, charTlsNot: String, charTlsInd: String, charBdakRdwr: String, charBdakStat: String, useReliableBleTx: Boolean, minRssi: Int) {
        val config = ScanningConfig(service, charTlsCmd, charTlsNot, charTlsInd, charBdakRdwr, charBdakStat, useReliableBleTx, minRssi)
        val data = session
        postEvent(PakEvent.StartScanner(BleSessionParams(data.command, data.car, config, data.nodeConfig, data.ticket, data.retryLimit)))
    }

    /**
     * Stops only the scanner; the state machine is not told.
     */
    override fun stopScanning() {
        stopScan()
    }

    /** Broadcasts the status, and offers a firmware update when the library bundles a newer one. */
    override fun updateCarStatus(carStatus: CarStatus) {
        // Stored before broadcasting, so a later BLE_SEND_STATUS replays this status.
        lastCarStatus = carStatus
        broadcastCarStatus(carStatus)
        // The firmware check runs only on a connected status, comparing the first two elements of
        // each bundled version array with the car's versions.
        if (carStatus.carStatus == CarStatus.BleConnectionStatus.connected) {
            val bridge = CppBridge.inst()
            val mcu = bridge.NGetBundleMcuFwVersion()
            val ble = bridge.NGetBundleBleFwVersion()
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(FW_UPDATE)
                    .putExtra("com.telmeno.evreza.MCU_UPDATE_AVAILABLE_EXTRA", carStatus.isMcuFwVersionUpdate(mcu[0], mcu[1]))
                    .putExtra("com.telmeno.evreza.BLE_UPDATE_AVAILABLE_EXTRA", carStatus.isBleFwVersionUpdate(ble[0], ble[1])))
        }
    }

    override fun waitingForMovement(isMove: Boolean) {
        Timber.v("Waiting for movement: %s", isMove)
    }

    override fun writeBdak(bdak: ByteArray) {
        nodeRelay.connection?.writeBdak(bdak)
    }

    /**
     * Returns 0 while no node is set.
     */
    override fun writePkt(data: ByteArray): Int = nodeRelay.connection?.writePacket(data) ?: 0

    // ---- NodeConnectionListener: what the relay reports of the link, handed to the library ----

    private val serviceId: String?
        get() = session.nodeConfig?.matchingServiceId

    /** Notifications are on: the library may talk to the car. */
    override fun onConnected() {
        // The library learns of the subscription before the machine moves to the connected state.
        runOnBleThread(Runnable {
            CppBridge.inst().onNodeSubscribe()
            stateMachine.transition(PakEvent.NodeConnected(session))
        })
    }

    /** The BDAK characteristic's value. */
    override fun onBdakRead(challenge: ByteArray) {
        runOnBleThread(Runnable { CppBridge.inst().onBDAKChallenge(challenge) })
    }

    /** The link is gone (or never came up). */
    override fun onDisconnected() {
        runOnBleThread(Runnable {
            // The library is told that the link is down, with an MTU of 0, before the machine sees
            // GattDisconnected; this is skipped when the session has no node.
            serviceId?.let { CppBridge.inst().onNodeConnect(it, false, 0) }
            stateMachine.transition(PakEvent.GattDisconnected(session))
        })
    }

    /** The connection failed because the car lacks a required characteristic. */
    override fun onEnabled(missingCharacteristics: Boolean) {
        // Only logged; no event reaches the state machine or the library.
        Timber.w("Connection failed, characteristics missing: %s", missingCharacteristics)
    }

    /** The link is initialised with this MTU. */
    override fun onInitialized(mtu: Int) {
        // Skipped when the session has no node configuration.
        runOnBleThread(Runnable { serviceId?.let { CppBridge.inst().onNodeConnect(it, true, mtu) } })
    }

    /** true: the BDAK response is written; false: a packet is written. */
    override fun onWritten(bdakWritten: Boolean) {
        // Only packet writes are reported to the library; a completed BDAK write is not forwarded.
        if (!bdakWritten) {
            runOnBleThread(Runnable { CppBridge.inst().onWritePktComplete(true) })
        }
    }

    /** The RSSI read. */
    override fun onRssiRead(rssi: Int) {
        // Forwarded on the BLE thread, like every call into the library.
        runOnBleThread(Runnable { CppBridge.inst().onRssiRead(rssi) })
    }

    /** Data notified by the car. */
    override fun onNotification(data: ByteArray, flag: Boolean) {
        // flag is passed through to the library unchanged.
        runOnBleThread(Runnable { CppBridge.inst().onReadComplete(data, flag) })
    }
}
