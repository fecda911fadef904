package com.telmeno.evreza.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import app.evreza.car.ui.KeylessViewModel
import app.evreza.car.ui.ResultState
import app.onboarding.ble.BaseOnboardingFragment
import app.onboarding.ble.BleMode
import app.ui.StringUtils
import com.telmeno.evreza.R
import com.telmeno.evreza.ui.main.InsetsPaddingApplier
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The passive start calibration on its own, opened from the settings: the onboarding's calibration
 * page under a toolbar. The toolbar's back arrow, and the page's Next once the calibration has
 * succeeded, return to the car screen.
 */
class StandaloneCalibrateFragment : DaggerFragment() {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /** The view model that the car screen and the calibration page share through user_graph. */
    private val viewModel: KeylessViewModel by navGraphViewModels(R.id.user_graph) { viewModelFactory }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_standalone_calibrate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StringUtils.applyInsets(requireView().findViewById<ConstraintLayout>(R.id.main), InsetsPaddingApplier.INSTANCE)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { close() }

        val restored = childFragmentManager.findFragmentById(R.id.calibrateContainer) as BaseOnboardingFragment?
        if (restored != null) {
            // A page restored with this fragment has lost its callback.
            restored.onContinue = { close() }
        } else {
            // The result of an earlier calibration would show at once: each visit calibrates anew.
            viewModel.calibrationResult.value = ResultState.IDLE
            childFragmentManager.beginTransaction()
                    .add(R.id.calibrateContainer, BaseOnboardingFragment.newInstance(BleMode.CALIBRATE) { close() })
                    .commit()
        }
    }

    private fun close() {
        NavHostFragment.findNavController(this).popBackStack()
    }
}
