/*
 * Runs the car screen. On view creation it first redirects to reauthentication, no-car or
 * onboarding screens when needed; otherwise it wires the settings bottom sheet, the toolbar, four
 * car action layouts and LiveData observers from two view models shared across the user_graph
 * navigation graph. Connecting goes through startConnectingToCar, which checks location (plus
 * activity on Q and later) permissions, asks for them or shows a rationale, and loops back through
 * onRequestPermissionsResult until connectToCar runs or the settings dialog is shown. The
 * companion helpers take the fragment explicitly and update status text, control alpha and
 * enablement, haptics and the firmware update child fragment. onResume refreshes cars, the ticket
 * dialog and the BLE service; onPause closes dialogs.
 */
package com.telmeno.evreza.ui.main

import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.prefs.SessionManager
import app.auth.LocationPermissionDialog
import app.car.ui.BleConnectObserver
import app.car.ui.BleUpdateObserver
import app.car.ui.BluetoothEnabledObserver
import app.car.ui.BottomSheetStateListener
import app.car.ui.CommandFeedbackObserver
import app.car.ui.CarSelectedObserver
import app.car.ui.CarFetchStatusObserver
import app.car.ui.CarStatusObserver
import app.car.ui.FwUpdateFragment
import app.car.ui.LocationActivityPermissionRequest
import app.car.ui.LocationPermissionRequest
import app.car.ui.PermissionGroups
import app.car.ui.TicketErrorObserver
import app.dialog.CustomAlertDialog
import app.evreza.car.ui.CarViewModel
import app.evreza.car.ui.KeylessViewModel
import app.ui.StringUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.transition.MaterialSharedAxis
import com.telmeno.evreza.R
import com.telmeno.evreza.ble.BleService
import com.telmeno.evreza.ui.settings.SettingsFragment
import dagger.android.support.DaggerFragment
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import permissions.dispatcher.PermissionUtils
import se.telmeno.pakblesvc.CarStatus
import timber.log.Timber

class CarFragment : DaggerFragment() {

    /**
     * Both view model delegates return this factory, so it must be injected before either view
     * model is first read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Read in onViewCreated to decide whether to leave this screen before any setup.
     */
    @Inject
    lateinit var deviceConfig: SessionManager
    /**
     * Stays null until onViewCreated passes the redirect checks, so every use goes through a
     * null-safe call and does nothing on the redirect path.
     */
    var settingsSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Holds the menu last passed to onCreateOptionsMenu; null before the options menu is created.
     */
    var optionsMenu: Menu? = null
    /**
     * Dismissed in onPause when set.
     */
    var connectDialog: CustomAlertDialog? = null
    /**
     * The last dialog shown by showTicketErrorDialog; checked there so a second dialog is not
     * stacked, and dismissed in onPause.
     */
    var ticketErrorDialog: CustomAlertDialog? = null
    /**
     * Disposed before each connect attempt and when the view is destroyed, so any subscription
     * stored here ends at those points.
     */
    @JvmField
    var actionMode: Disposable? = null

    /**
     * Created on the first rationale or settings dialog and reused for every later one.
     */
    val connector: LocationPermissionDialog by lazy {
        LocationPermissionDialog()
    }

    /**
     * Scoped to the user_graph back stack entry, so this instance is shared with other fragments
     * in that graph and outlives this fragment's view.
     */
    val bleViewModel: KeylessViewModel by navGraphViewModels(R.id.user_graph) { viewModelFactory }

    val carViewModel: CarViewModel by navGraphViewModels(R.id.user_graph) { viewModelFactory }

    companion object {

        const val DEFAULT_REQUEST_CODE: Int = 0

        /**
         * Plays VIRTUAL_KEY on success and REJECT on failure; FLAG_IGNORE_GLOBAL_SETTING makes it
         * play even when the user's system haptic setting would suppress it.
         */
        @JvmStatic
        fun triggerHaptic(fragment: CarFragment, view: ConstraintLayout, success: Boolean) {
            // performHapticFeedback does nothing on a view whose haptic feedback is disabled, so
            // it is switched on first.
            view.isHapticFeedbackEnabled = true
            view.performHapticFeedback(
                if (success) HapticFeedbackConstants.VIRTUAL_KEY else HapticFeedbackConstants.REJECT,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }

        @JvmStatic
        fun setControlsEnabled(fragment: CarFragment, connected: Boolean) {
            // Connected gives 1.0 everywhere; disconnected dims the image and buttons to 0.3 but
            // hides the status text fully at 0.0.
            val mainControlsAlpha = if (connected) 1.0f else 0.3f
            val additionalBtnAlpha = if (connected) 1.0f else 0.3f
            val statusAlpha = (if (connected) 1.0f else 0.0f)
            var statusTV = fragment.requireView().findViewById<AppCompatTextView>(R.id.carStatusTV)
            // Each fade runs 1000 ms linearly; a later call starts a new alpha animation from the
            // current value toward the new target.
            fragment.animateAlpha(statusTV, statusAlpha, 1000)
            var carIV = fragment.requireView().findViewById<AppCompatImageView>(R.id.carIV)
            fragment.animateAlpha(carIV, mainControlsAlpha, 1000)
            var actionBtnsLayout = fragment.requireView().findViewById<View>(R.id.actionBtnsLayout)
            fragment.animateAlpha(actionBtnsLayout, additionalBtnAlpha, 1000)
            // Disabled layouts do not run their click listeners, so no car action fires while
            // disconnected.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.startLayout).isEnabled = connected
            fragment.requireView().findViewById<ConstraintLayout>(R.id.trunkLayout).isEnabled = connected
            fragment.requireView().findViewById<ConstraintLayout>(R.id.unlockLayout).isEnabled = connected
            fragment.requireView().findViewById<ConstraintLayout>(R.id.lockLayout).isEnabled = connected
        }

        @JvmStatic
        fun showUpdateFragment(fragment: CarFragment) {
            // The tag lookup keeps at most one update fragment, so repeated calls do not swap a
            // running one for a fresh instance.
            if (fragment.childFragmentManager.findFragmentByTag("update_fragment") == null) {
                val fragmentManager = fragment.childFragmentManager
                val ft = fragmentManager.beginTransaction()
                ft.replace(R.id.update, FwUpdateFragment(), "update_fragment")
                ft.commit()
            }
        }

        /**
         * Remove the firmware update progress.
         *
         * If there is no update progress present then this does nothing.
         */
        @JvmStatic
        fun removeUpdateFragment(fragment: CarFragment) {
            // The commit is asynchronous, so the fragment stays findable by tag until the
            // transaction executes.
            fragment.childFragmentManager.findFragmentByTag("update_fragment")?.let {
                val fragmentManager = fragment.childFragmentManager
                val ft = fragmentManager.beginTransaction()
                ft.remove(it)
                ft.commit()
            }
        }

        @JvmStatic
        fun updateStatusText(fragment: CarFragment, carStatus: CarStatus) {
            // States are checked in priority order: start enabled, then open doors or trunk,
            // passive entry, firmware update in range, lock state, else nothing. For example,
            // start enabled wins even with a door open; driver door plus trunk open gives
            // openCount 2 and doors_open; only the passenger door gives passenger_door_open.
            val statusResId = if (carStatus.carStartEnabled) {
                R.string.start_enabled
            } else if (carStatus.driverDoorOpen || carStatus.passengerDoorOpen || carStatus.trunkOpen) {
                val openCount = (if (carStatus.driverDoorOpen) 1 else 0) +
                    (if (carStatus.passengerDoorOpen) 1 else 0) +
                    (if (carStatus.trunkOpen) 1 else 0)
                if (openCount > 1) R.string.doors_open
                else if (carStatus.driverDoorOpen) R.string.driver_door_open
                else if (carStatus.passengerDoorOpen) R.string.passenger_door_open
                else R.string.trunk_open
            } else if (carStatus.carEntryEnabled) {
                R.string.passive_entry_activated
            } else if (fragment.bleViewModel.fwUpdateInRange.value == true) {
                R.string.updating_firmware
            } else if (carStatus.lockStatus == CarStatus.LockStatus.LOCKED) {
                R.string.locked
            } else if (carStatus.lockStatus == CarStatus.LockStatus.UNLOCKED) {
                R.string.unlocked
            } else {
                -1
            }

            // The -1 result for no matching state sets empty text, which clears any earlier
            // status.
            fragment.requireView().findViewById<AppCompatTextView>(R.id.carStatusTV).text =
                if (statusResId == -1) "" else fragment.getString(statusResId)
        }

    }

    /**
     * Start connecting.
     *
     * Checks if the permissions is granted. If granted, then start connecting.
     * Otherwise ask for the permission.
     */
    fun startConnectingToCar() {
        // On Q and later the activity permission is requested together with location under code 3;
        // older versions ask for location only under code 2. These codes must match the cases in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val permissions = PermissionGroups.locationAndActivityPermissions
            if (PermissionUtils.hasSelfPermissions(requireActivity(), *permissions)) {
                connectToCar()
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                val activityRationale = LocationActivityPermissionRequest(this)
                context?.let { connector.showRequestDialog(it, activityRationale) }
            } else {
                requestPermissions(permissions, 3 /* REQUEST_LOCATION_AND_ACTIVITY */)
            }
        } else {
            val permissions = PermissionGroups.locationPermissions
            if (PermissionUtils.hasSelfPermissions(requireActivity(), *permissions)) {
                connectToCar()
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                val rationale = LocationPermissionRequest(this)
                context?.let { connector.showRequestDialog(it, rationale) }
            } else {
                requestPermissions(permissions, 2 /* REQUEST_LOCATION */)
            }
        }
    }

    /**
     * Leaving this screen slides forward along Z and coming back slides backward, as a matching
     * pair.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, /* forward = */ true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, /* forward = */ false)
    }

    /**
     * Acts only while the ticket is marked invalid and no earlier dialog is showing, so calls from
     * onResume and from an observer do not stack dialogs. Retry refetches the ticket for the
     * current car if one is selected.
     */
    fun showTicketErrorDialog() {
        if (carViewModel.ticketNotValid.value == true) {
            this.context?.let { context ->
                if (ticketErrorDialog?.isShowing == true) {
                    return
                }
                val dialog = CustomAlertDialog(context).apply {
                    setTitle(R.string.failed_ticket_update_error_message)
                    setMessageResource(R.string.communication_problem_with_cloud_occurred)

                    setPositiveButton(R.string.retry) { _, _ ->
                        this@CarFragment.carViewModel.currentCar?.let { car ->
                            this@CarFragment.carViewModel.fetchTicket(car)
                        }
                        dismiss()
                    }
                    setNegativeButton(R.string.cancel) { _, _ -> }
                }
                dialog.show()
                ticketErrorDialog = dialog
            }
        }
    }

    /**
     * Does nothing until a VIN is known. Callers reach it only after the required permissions are
     * granted.
     */
    fun connectToCar() {
        if (carViewModel.hasVin.value == true) {
            Timber.d("Connecting to car")
            // Ends any subscription held in actionMode before a new connection starts.
            actionMode?.dispose()
            bleViewModel.startConnecting()
        }
    }

    /**
     * When the settings child attaches, it gets an action that hides the sheet and a
     * SHOW_DETAILED_SETTINGS flag added to its arguments, with a new bundle when it has none. The
     * sheet is then hidden; while the behavior is still null, that hide does nothing.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        if (childFragment is SettingsFragment) {
            childFragment.pendingAction = {
                settingsSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
            // Sneak in passing on the bundle
            val args = childFragment.arguments ?: Bundle()
            args.putBoolean("com.telmeno.evreza.ui.settings.SettingsFragment.SHOW_DETAILED_SETTINGS", true)
            childFragment.arguments = args

            settingsSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * The back callback is removed here and added again in onViewCreated, so it never outlives the
     * view it acts on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
        actionMode?.dispose()
    }

    /**
     * Dialogs are closed when the screen pauses; onResume shows the ticket dialog again if the
     * ticket is still invalid.
     */
    override fun onPause() {
        super.onPause()
        connectDialog?.dismiss()
        ticketErrorDialog?.dismiss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // No results: the request was cut short (one asked while another was pending), which is no
        // denial; the pending request's own result follows.
        if (grantResults.isEmpty()) return
        // Both codes behave alike, differing only in the permission group. verifyPermissions is
        // true only when every result is granted, so on code 3 location granted with activity
        // denied counts as denied. After a denial where a rationale is still allowed,
        // startConnectingToCar runs again and now shows the rationale; after a permanent denial,
        // the settings dialog is shown.
        when (requestCode) {
            2 /* REQUEST_LOCATION */ -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    connectToCar()
                } else {
                    val permissionGroup = PermissionGroups.locationPermissions
                    if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissionGroup)) {
                        startConnectingToCar()
                    } else {
                        context?.let { connector.showSettingsDialog(it, false) }
                    }
                }
            }
            3 /* REQUEST_LOCATION_AND_ACTIVITY */ -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    connectToCar()
                } else {
                    val permissionGroup = PermissionGroups.locationAndActivityPermissions
                    if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissionGroup)) {
                        startConnectingToCar()
                    } else {
                        context?.let { connector.showSettingsDialog(it, false) }
                    }
                }
            }
        }
    }

    /**
     * Each resume refetches the cars and rechecks the ticket dialog. A running BLE service is
     * started again with BLE_SEND_STATUS set. A stopped one is started without extras only when
     * the passive access preference is set; otherwise it stays stopped.
     */
    override fun onResume() {
        super.onResume()

        carViewModel.fetchCars(true)

        showTicketErrorDialog()

        // Start or request latest jniJsonMessages if the service is running
        val viewModel = bleViewModel
        if (BleService.isRunning(viewModel.app)) {
            Timber.d("BleService is started. Request latest jniJsonMessages")
            val extras = Bundle()
            extras.putBoolean("BLE_SEND_STATUS", true)
            BleService.start(viewModel.app, extras)
        } else if (viewModel.pakPreferences.hasPassiveAccess()) {
            BleService.start(viewModel.app, null)
        }
    }

    /**
     * Each padding is the padding captured at first application plus the current system insets, so
     * repeated inset dispatches replace rather than add up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StringUtils.applyInsets(requireView().findViewById<ConstraintLayout>(R.id.fragment_main_container)) { v, windowInsets, initialPadding ->
            v.updatePadding(
                top = initialPadding.top + windowInsets.systemWindowInsetTop,
                bottom = initialPadding.bottom + windowInsets.systemWindowInsetBottom
            )
        }

        StringUtils.applyInsets(requireView().findViewById<View>(R.id.bluetoothDisabledView)) { v, windowInsets, initialPadding ->
            v.updatePadding(
                top = initialPadding.top + windowInsets.systemWindowInsetTop,
                bottom = initialPadding.bottom + windowInsets.systemWindowInsetBottom
            )
        }

        StringUtils.applyInsets(requireView().findViewById<View>(R.id.carNotConnectable)) { v, windowInsets, initialPadding ->
            v.updatePadding(
                top = initialPadding.top + windowInsets.systemWindowInsetTop,
                bottom = initialPadding.bottom + windowInsets.systemWindowInsetBottom
            )
        }

        // Redirects are checked in order: reauthentication, then no stored VIN, then onboarding
        // not yet done, where a missing flag counts as not done.
        val destination = when {
            deviceConfig.needsReauthentication() -> R.id.action_global_splashFragment
            deviceConfig.pakPreferences.currentVin.isNullOrEmpty() -> R.id.action_carFragment_to_noCarFragment
            !deviceConfig.appPreferences.preferences.getBoolean("ONBOARDING_PREFS_NAME", false) ->
                R.id.action_carFragment_to_onboardingFragment
            else -> null
        }

        if (destination != null) {
            findNavController().navigate(ActionOnlyNavDirections(destination))
            // Returning here skips all later setup, so the sheet, back callback, menu and
            // observers are never set up on a redirect.
            return
        }

        // With peek height 0 and skipCollapsed, the sheet only moves between hidden and expanded;
        // isFitToContents false makes the expanded position follow expandedOffset.
        settingsSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<FrameLayout>(R.id.settingSheet)).apply {
            peekHeight = 0
            this.isHideable = true
            this.state = BottomSheetBehavior.STATE_HIDDEN
            this.skipCollapsed = true
            this.isFitToContents = false
            // The top of the screen; the sheet behaviour of the library takes no negative offset.
            this.expandedOffset = 0
        }
        // The callback is built disabled, so back presses pass through to other handlers until it
        // is enabled.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)

        settingsSheetBehavior?.addBottomSheetCallback(BottomSheetStateListener(this))

        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(/* showHomeAsUp = */ false)
        actionBar?.setDisplayShowTitleEnabled(/* showTitle = */ false)
        setHasOptionsMenu(true)

        // The car image starts transparent and becomes visible only when setControlsEnabled runs
        // with connected true.
        requireView().findViewById<AppCompatImageView>(R.id.carIV)!!.apply {
            alpha = 0.0f
        }

        // Each action layout gets its own index, 0 to 3 in the order start, trunk, unlock, lock.
        requireView().findViewById<ConstraintLayout>(R.id.startLayout).setOnClickListener(CarActionListener(0, this))
        requireView().findViewById<ConstraintLayout>(R.id.trunkLayout).setOnClickListener(CarActionListener(1, this))
        requireView().findViewById<ConstraintLayout>(R.id.unlockLayout).setOnClickListener(CarActionListener(2, this))
        requireView().findViewById<ConstraintLayout>(R.id.lockLayout).setOnClickListener(CarActionListener(3, this))

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added fresh with each new view. Both view models expose a carStatus: this one goes
        // to CarFetchStatusObserver, the BLE one to CarStatusObserver.
        with(carViewModel) {
            hasVin.observe(viewLifecycleOwner, BleConnectObserver(this@CarFragment))
            carStatus.observe(viewLifecycleOwner, CarFetchStatusObserver(this@CarFragment))
            carLiveData.observe(viewLifecycleOwner, CarSelectedObserver(this@CarFragment))
            ticketNotValid.observe(viewLifecycleOwner, TicketErrorObserver(this@CarFragment))
        }
        with(bleViewModel) {
            // CarIndicatorObserver is used three times, with index 0 for powerSaveMode, 1 for
            // fwUpdateInRange and 2 for notConnectable.
            powerSaveMode.observe(viewLifecycleOwner, CarIndicatorObserver(0, this@CarFragment))
            fwUpdateAvailable.observe(viewLifecycleOwner, BleUpdateObserver(this@CarFragment))
            fwUpdateInRange.observe(viewLifecycleOwner, CarIndicatorObserver(1, this@CarFragment))
            carStatus.observe(viewLifecycleOwner, CarStatusObserver(this@CarFragment))
            bluetoothEnabled.observe(viewLifecycleOwner, BluetoothEnabledObserver(this@CarFragment))
            commandEvent.observe(viewLifecycleOwner, CommandFeedbackObserver(this@CarFragment))
            notConnectable.observe(viewLifecycleOwner, CarIndicatorObserver(2, this@CarFragment))
        }
    }

    /** The view of the car screen with the id, or null without a view. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * clearAnimation stops a legacy view Animation before the property animator fades alpha
     * linearly over the given milliseconds.
     */
    fun animateAlpha(view: View, alpha: Float, duration: Long) {
        view.clearAnimation()
        with(view.animate()) {
            interpolator = LinearInterpolator()
            setDuration(duration)
            alpha(alpha)
            start()
        }
    }

    /**
     * The menu reference is kept before inflating into it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        optionsMenu = menu
        inflater.inflate(R.menu.main_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, since the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_car, container, false)
    }

    /**
     * Selecting settings expands the sheet. Every item returns false, so normal menu handling
     * continues after this method.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            settingsSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return false
    }

    /**
     * Created with the fragment, before the sheet behavior exists; the handler reads the field
     * only when back is pressed, and does nothing while it is null.
     */
    @JvmField
    val backPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                settingsSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

}
