/*
 * Drives the onboarding step that connects to the car over Bluetooth and runs a passive
 * auto-configuration, or calibration, through the shared keyless view model. LiveData observers
 * registered in onViewCreated and onResume feed state changes back into the fragment, and
 * updateCalibrationUi rebuilds the UI from the calibration flag, then the calibration result, then
 * the car connection status. Three typing animators show progress, with at most one of the
 * searching and connecting animators running on the shared status text. Location settings and
 * runtime permissions are checked before connecting, and the permission request codes 0 and 1 tie
 * startConnectingToCarWithPermissionCheck to onRequestPermissionsResult.
 */
package com.telmeno.evreza.ui.onboarding

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.navGraphViewModels

import app.onboarding.ble.BaseOnboardingFragment
import app.onboarding.ble.BluetoothSettingsClickListener
import app.onboarding.ble.BookingInfoObserver
import app.onboarding.ble.CalibratingObserver
import app.onboarding.ble.CarStatusObserver
import app.onboarding.ble.PermissionLists
import app.onboarding.ble.RequestFineLocationAction
import app.onboarding.ble.RequestLocationAndActivityAction
import app.onboarding.ble.CalibrationResultObserver
import app.auth.LocationPermissionDialog
import app.evreza.car.ui.CarViewModel
import app.evreza.car.ui.KeylessViewModel
import app.evreza.car.ui.ResultState
import app.prefs.CarPrefs
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.telmeno.evreza.R
import com.telmeno.evreza.ble.BleService
import com.telmeno.evreza.ui.main.NavActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_calibrate_onboarding.*
import permissions.dispatcher.PermissionUtils
import se.telmeno.pakblesvc.BleCommand
import se.telmeno.pakblesvc.BleCommandData
import se.telmeno.pakblesvc.BleCommandType
import timber.log.Timber

class CalibrateOnboardingFragment : BaseOnboardingFragment() {
    /**
     * Each animator field holds the running animator or null once stopped; searching and
     * connecting share connectionStateTV, so their setters keep at most one of the two alive.
     */
    private var searchingAnimator: Animator? = null
    private var connectingAnimator: Animator? = null
    private var calibratingAnimator: Animator? = null
    /**
     * The factory is read lazily by both navGraphViewModels delegates, so injection must be done
     * before either view model is first touched.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var pakPreferences: CarPrefs

    private val permissionHelper: LocationPermissionDialog by lazy {
        LocationPermissionDialog()
    }

    /**
     * Scoped to the user_graph navigation graph, so this instance is shared with the other
     * destinations in that graph rather than owned by this fragment.
     */
    private val carViewModel: CarViewModel by navGraphViewModels(R.id.user_graph) { viewModelFactory }

    val bleViewModel: KeylessViewModel by navGraphViewModels(R.id.user_graph) { viewModelFactory }

    @JvmField var connectionSubscription: Disposable? = null


    /**
     * Sends the passive auto-config start command, then redraws the UI at once from whatever the
     * view model currently holds.
     */
    private fun startPassiveAutoConfig() {
        bleViewModel.bleCommander.sendCommand(
            BleCommand(
                BleCommandType.cmd_autoconfig_passive_start,
                -1,
                BleCommandData.AutoConfigPassiveMethod()
            )
        )
        updateCalibrationUi()
    }

    private fun resetStatusViews() {
        setConnectingAnimation(false)
        setSearchingAnimation(false)
        connectionStateTV.visibility = View.INVISIBLE
    }

    /**
     * Vibrates for 100 ms at full amplitude, at most once per calibration run. The flag is set
     * when calibration starts and cleared only if a vibrator was obtained.
     */
    private fun vibrateOnce() {
        if (!vibrateOnComplete) return

        vibrator?.let {
            vibrateOnComplete = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.vibrate(VibrationEffect.createOneShot(100, 255))
            } else {
                @Suppress("DEPRECATION")
                it.vibrate(100)
            }
        }
    }

    /**
     * Passing false only stops and forgets the animator. Passing true first stops searching, whose
     * false path returns before calling back, so the two setters never recurse into each other.
     */
    private fun setConnectingAnimation(animate: Boolean) {
        if (!animate) {
            connectingAnimator?.cancel()
            connectingAnimator = null
            return
        }

        setSearchingAnimation(false)
        // A running animator is left alone, so repeated status updates do not restart the typing
        // effect from the beginning.
        if (connectingAnimator?.isRunning == true) return

        connectingAnimator?.cancel()
        connectingAnimator = null

        connectingAnimator = createTypingAnimator(connectionStateTV, getString(R.string.connecting_to_the_car))
        connectingAnimator?.start()
    }

    private fun setSearchingAnimation(animate: Boolean) {
        if (!animate) {
            searchingAnimator?.cancel()
            searchingAnimator = null
            return
        }

        setConnectingAnimation(false)
        if (searchingAnimator?.isRunning == true) return

        searchingAnimator?.cancel()
        searchingAnimator = null

        searchingAnimator = createTypingAnimator(connectionStateTV, getString(R.string.searching_for_the_car))
        searchingAnimator?.start()
    }

    /**
     * Returns null when the fragment has no context; callers start it with a safe call, so nothing
     * animates then.
     */
    private fun createTypingAnimator(
        textView: AppCompatTextView,
        animatedText: String
    ): ValueAnimator? {
        val typingContext = context ?: return null
        val transparentForegroundColor = ContextCompat.getColor(typingContext, android.R.color.transparent)
        val color1 = ForegroundColorSpan(transparentForegroundColor)
        val start1 = SpannableString.valueOf("$animatedText...")
        // The text is written once with three trailing dots, and the animator only places a
        // transparent span over part of those dots.
        textView.setText(start1, TextView.BufferType.SPANNABLE)
        val numCharactersToShow = 3
        // Three dots plus one gives 4, so the animated value runs over 0 to 4 and loops every 2
        // seconds.
        val numCharactersHidden = ".".repeat(numCharactersToShow).length + 1
        return ValueAnimator.ofInt(0, numCharactersHidden).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 2000
            addUpdateListener {
                val nShowIndex: Int = it.animatedValue as Int
                val untouchedText: CharSequence = textView.text
                val untouchable = SpannableString.valueOf(untouchedText)

                // The span covers from the dot at nShowIndex to the end. For "Connecting" (10
                // characters, 13 with dots), value 0 spans 10 to 13, value 2 spans 12 to 13, and
                // value 4 adds no span.
                if (nShowIndex < numCharactersHidden) {
                    untouchable.setSpan(
                        color1,
                        animatedText.length + nShowIndex,
                        start1.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    /**
     * Asks the location settings client whether low-power location with BLE is usable. Only a
     * failure with a resolvable exception leads to the system resolution dialog, and success needs
     * no action.
     */
    private fun checkLocationSettings() {
        val settingsActivity = activity ?: return
        val connectionLocationRequest = LocationRequest()
        connectionLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER)
        val locationRequests = arrayListOf<LocationRequest>()
        locationRequests.add(connectionLocationRequest)
        val client = LocationServices.getSettingsClient(settingsActivity)
        val builder = LocationSettingsRequest.Builder()
            .addAllLocationRequests(locationRequests)
            .setNeedBle(true)
        client.checkLocationSettings(builder.build())
            .addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    try {
                        // Started from the activity, so its result goes to the
                        // activity, not this fragment.
                        exception.startResolutionForResult(settingsActivity, NavActivity.REQUEST_CALIBRATION_LOCATION_SETTINGS)
                    } catch (e1: IntentSender.SendIntentException) {
                        // Nothing handled currently
                    }
                }
            }
    }

    /**
     * Does nothing until the car view model reports a VIN. Any earlier connection subscription is
     * disposed before the view model starts connecting again.
     */
    private fun connectToCarIfReady() {
        if (carViewModel.hasVin.value != true) {
            return
        }

        Timber.d("Connecting to car")
        connectionSubscription?.dispose()
        bleViewModel.startConnecting()
    }

    /**
     * From Android Q the location and activity set is checked, before it only fine location. Each
     * path connects if granted, shows the rationale dialog if the system asks for one, or requests
     * the set directly.
     */
    fun startConnectingToCarWithPermissionCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val activity = requireActivity()
            val permissionsNeeded =
                PermissionLists.LOCATION_AND_ACTIVITY_PERMISSIONS
            if (PermissionUtils.hasSelfPermissions(activity, *permissionsNeeded)) {
                connectToCarIfReady()
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissionsNeeded)) {
                val request = RequestLocationAndActivityAction(
                    this
                )
                context?.let {
                    permissionHelper.showRequestDialog(it, request)
                }
            } else {
                // Request code 1: location and activity permissions
                requestPermissions(permissionsNeeded, 1)
            }
        } else {
            val activity = requireActivity()
            val permissionsNeeded =
                PermissionLists.FINE_LOCATION_PERMISSIONS
            if (PermissionUtils.hasSelfPermissions(activity, *permissionsNeeded)) {
                connectToCarIfReady()
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissionsNeeded)) {
                val request = RequestFineLocationAction(
                    this
                )
                context?.let {
                    permissionHelper.showRequestDialog(it, request)
                }
            } else {
                // Request code 0: fine location permissions
                requestPermissions(permissionsNeeded, 0)
            }
        }
    }

     /**
      * The calibrating flag takes priority. Only when it is false or unset is the calibration
      * result read, and only for a result outside success and failure does the car status decide
      * the button and the status text.
      */
     fun updateCalibrationUi() {
        val isCalibrating = bleViewModel.calibratingPassiveStart.value ?: false

        when {
            isCalibrating -> {
                setCalibratingAnimation(true)

                // Disable item while calibrating
                one.isEnabled = false
                placement.isEnabled = false
                two.isEnabled = false
                press.isEnabled = false

                infoContainer.visibility = View.VISIBLE
                resetStatusViews()
                mainActionBtn.apply {
                    text = getString(R.string.calibrate)
                    visibility = View.GONE
                    isEnabled = false
                }
                // Arms vibrateOnce so that the success or failure shown after this run vibrates a
                // single time.
                vibrateOnComplete = true
            }
            else -> {
                setCalibratingAnimation(false)

                mainActionBtn.visibility = View.VISIBLE

                // Enable item when done and reset status
                one.isEnabled = true
                placement.isEnabled = true
                two.isEnabled = true
                press.isEnabled = true

                val calibrationResult = bleViewModel.calibrationResult.value ?: ResultState.IDLE
                // Branches on the enum's ordinal, so reordering ResultState's constants changes
                // which branch each result takes.
                when (calibrationResult.ordinal) {
                    // Calibration successful
                    1 -> {
                        titleTV.text = getString(R.string.calibration_successful)
                        infoContainer.visibility = View.GONE
                        mainActionBtn.apply {
                            text = getString(R.string.next)
                            isEnabled = true
                            // On success the button moves the onboarding forward instead of
                            // starting calibration.
                            setOnClickListener {
                                notifyContinue()
                            }
                        }
                        resetStatusViews()
                        vibrateOnce()
                    }
                    // Calibration failed
                    2 -> {
                        titleTV.text = getString(R.string.calibration_failed)
                        mainActionBtn.apply {
                            text = getString(R.string.retry)
                            isEnabled = true
                            // Retry does not resend the command. It restores the title and info,
                            // and updateCarStatusUi points the button back at
                            // startPassiveAutoConfig once the car is connected.
                            setOnClickListener {
                                titleTV.text = getString(R.string.calibration)
                                infoContainer.visibility = View.VISIBLE
                                updateCarStatusUi()
                            }
                        }
                        infoContainer.visibility = View.GONE
                        resetStatusViews()
                        vibrateOnce()
                    }
                    else -> {
                        // Only IDLE restores the title and info. Any other non-success,
                        // non-failure result keeps the current title and just refreshes the
                        // connection status.
                        if (calibrationResult == ResultState.IDLE) {
                            titleTV.text = getString(R.string.calibration)
                            infoContainer.visibility = View.VISIBLE
                        }
                        updateCarStatusUi()
                    }
                }
            }
        }
    }

    /**
     * Leaves the UI untouched while no status has arrived. Like the result above, the status is
     * matched by ordinal, and an ordinal outside 0 to 3 only makes the status text visible.
     */
    private fun updateCarStatusUi() {
        val carStatus = bleViewModel.carStatus.value ?: return
        when (carStatus.carStatus.ordinal) {
            0 -> {
                // Not connected to the car: the text of an earlier state goes
                mainActionBtn.isEnabled = false
                resetStatusViews()
                return
            }
            1 -> {
                // BLE is looking for the car
                mainActionBtn.isEnabled = false
                setSearchingAnimation(true)
            }
            2 -> {
                // Connection is in progress
                mainActionBtn.isEnabled = false
                setConnectingAnimation(true)
            }
            3 -> {
                // BLE is connected
                mainActionBtn.text = getString(R.string.calibrate)
                // The click listener is rebuilt here because the success and failure branches
                // replace it with continue and retry actions.
                mainActionBtn.setOnClickListener {
                    startPassiveAutoConfig()
                }
                mainActionBtn.isEnabled = true
                setConnectingAnimation(false)
                setSearchingAnimation(false)
                connectionStateTV.text = getString(R.string.connected_to_the_car)
            }
        }

        // Shown for states 1 to 3; state 0 has returned above with the text hidden.
        connectionStateTV.visibility = View.VISIBLE
    }

    /**
     * Every state update takes the same path, a full redraw, whichever value changed.
     */
    override fun onStateUpdate() {
        updateCalibrationUi()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A grant connects. A denial with no rationale to show leads to the settings dialog. A
        // denial with a rationale re-runs the check, which then shows the rationale dialog.
        when (requestCode) {
            // Fine location permissions
            0 -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    connectToCarIfReady()
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                        *PermissionLists.FINE_LOCATION_PERMISSIONS)) {
                    context?.let {
                        permissionHelper.showSettingsDialog(it, false)
                    }
                } else {
                    startConnectingToCarWithPermissionCheck()
                }
            }
            // Location and activity permissions
            1 -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    connectToCarIfReady()
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                        *PermissionLists.LOCATION_AND_ACTIVITY_PERMISSIONS)) {
                    context?.let {
                        permissionHelper.showSettingsDialog(it, false)
                    }
                } else {
                    startConnectingToCarWithPermissionCheck()
                }
            }
        }
    }

    /**
     * The listener and text set here are the defaults until the first state update replaces them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mainActionBtn.setOnClickListener {
            startPassiveAutoConfig()
        }

        mainActionBtn.text = getString(R.string.calibrate)
        bluetoothToolbar.visibility = View.GONE
        bluetoothDisabledBtn.setOnClickListener(
            BluetoothSettingsClickListener(
                this
            )
        )

        notConnectableToolbar.visibility = View.GONE

        // All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again with a new view.
        with (bleViewModel) {
            carStatus.observe(viewLifecycleOwner, CarStatusObserver(this@CalibrateOnboardingFragment))
            notConnectable.observe(viewLifecycleOwner, ToolbarVisibilityObserver(0, this@CalibrateOnboardingFragment))
            bluetoothEnabled.observe(viewLifecycleOwner,
                ToolbarVisibilityObserver(
                    1,
                    this@CalibrateOnboardingFragment
                )
            )
            calibratingPassiveStart.observe(viewLifecycleOwner, CalibratingObserver(this@CalibrateOnboardingFragment))
            calibrationResult.observe(viewLifecycleOwner, CalibrationResultObserver(this@CalibrateOnboardingFragment))
        }

        // The vibrator is looked up once per view; if the service is missing it stays null and
        // vibrateOnce does nothing.
        activity?.getSystemService(Context.VIBRATOR_SERVICE)?.let {
            vibrator = it as Vibrator
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calibrate_onboarding, container, false)
    }

    /**
     * Connecting waits on the hasVin observer, so each resume re-registers it and re-checks
     * location settings.
     */
    override fun onResume() {
        super.onResume()
        // One observer at a time: the one of an earlier resume goes, the new one connects again.
        carViewModel.hasVin.removeObservers(viewLifecycleOwner)
        carViewModel.hasVin.observe(
            viewLifecycleOwner,
            BookingInfoObserver(this)
        )

        context?.let {
            // A running service is started again with BLE_SEND_STATUS set so it sends its latest
            // status. A stopped one is started only when the preferences report passive access.
            if (BleService.isServiceRunning(it)) {
                Timber.d("BleService is started. Request latest jniJsonMessages")
                val bleServiceIntent = Bundle().apply {
                    putBoolean("BLE_SEND_STATUS", true)
                }
                BleService.startServiceCompat(it, bleServiceIntent)
            } else {
                if (pakPreferences.hasPassiveAccess()) BleService.startServiceCompat(it, null)
            }
        }

        checkLocationSettings()
    }

    /**
     * Disposed here and also before each new connection attempt.
     */
    override fun onDestroy() {
        super.onDestroy()
        connectionSubscription?.dispose()
    }

    /**
     * The permission dialog is dismissed on each stop, and the reference is cleared so no stale
     * dialog is kept.
     */
    override fun onStop() {
        super.onStop()
        permissionHelper.apply {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * The animators' listeners hold the layout's text views, so they are cancelled before the view
     * is released.
     */
    override fun onDestroyView() {
        searchingAnimator?.cancel()
        searchingAnimator = null
        connectingAnimator?.cancel()
        connectingAnimator = null
        calibratingAnimator?.cancel()
        calibratingAnimator = null

        super.onDestroyView()
    }

    /**
     * Unlike the other two setters, this one does not stop any other animator, because it types
     * into titleTV rather than connectionStateTV.
     */
    private fun setCalibratingAnimation(animate: Boolean) {
        if (!animate) {
            calibratingAnimator?.cancel()
            calibratingAnimator = null
            return
        }

        if (calibratingAnimator?.isRunning == true) return

        calibratingAnimator?.cancel()
        calibratingAnimator = null

        calibratingAnimator = createTypingAnimator(titleTV, getString(R.string.calibrating))
        calibratingAnimator?.start()
    }

    companion object {
        const val NO_FLAGS = 0
    }

    private var vibrator: Vibrator? = null
    /**
     * Set true when a calibration run begins and cleared by the first vibration after it.
     */
    private var vibrateOnComplete: Boolean = false
}
