/*
 * Runs onboarding as a pager with one page for each BleMode value, in declaration order. The skip
 * button calls advancePage, and each page is given the AdvancePageAction callback. advancePage
 * moves one page forward or, past the last page, stores the completed flag and navigates to the
 * car screen. That same flag decides whether the toolbar's back pops or finishes the activity.
 * onPageSelected sets which buttons show for the current page, and the lock button also depends on
 * the car status in the view model shared across the user graph.
 */
package com.telmeno.evreza.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import androidx.viewpager.widget.PagerAdapter
import app.prefs.CountryPrefs
import app.window.insets.InitialPadding
import app.evreza.car.ui.KeylessViewModel
import app.onboarding.ble.BaseOnboardingFragment
import app.onboarding.ble.BleMode
import app.onboarding.ble.LockButtonObserver
import app.onboarding.ble.AdvancePageAction
import app.onboarding.ble.PageChangeListener
import app.ui.StringUtils
import com.google.android.material.transition.MaterialSharedAxis
import com.telmeno.evreza.R
import com.telmeno.evreza.ui.view.NoSwipeViewPager
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import se.telmeno.pakblesvc.CarStatus
import timber.log.Timber

class OnboardingFragment : DaggerFragment() {
    @Inject lateinit var appPreferences: CountryPrefs
    private lateinit var pagerAdapter: OnboardingPagerAdapter

    /**
     * The view model is scoped to the user_graph navigation graph, so the destinations in that
     * graph share one instance and its car status. It is created lazily with the injected factory,
     * which must be set before the first access.
     */
    private val viewModel: KeylessViewModel by navGraphViewModels(R.id.user_graph) { viewModelFactory }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    class OnboardingPagerAdapter(
            fragmentManager: FragmentManager,
            private val nextPageCallback: () -> Unit
    ) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Position i maps to BleMode.values()[i], and getCount returns the size of that same
            // array, so pages and modes stay aligned.
            return BaseOnboardingFragment.newInstance(BleMode.values()[position], nextPageCallback)
        }

        override fun getCount(): Int {
            return BleMode.values().size
        }

        override fun getItemPosition(fragment: Any): Int {
            (fragment as BaseOnboardingFragment).apply {
                // Called for each existing page when the adapter's data set is reported as
                // changed. Each page refreshes its state in place, and POSITION_UNCHANGED keeps it
                // from being recreated.
                onStateUpdate()
            }
            return PagerAdapter.POSITION_UNCHANGED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared-axis Z transitions: forward on entering, backward when the fragment is popped.
        enterTransition =
                MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition =
                MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The main layout gets top and bottom padding for the system bars through InsetsPadder.
        StringUtils.applyInsets(requireView().findViewById<ConstraintLayout>(R.id.main), InsetsPadder)
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(false)
        setHasOptionsMenu(true)

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // Until onboarding is done the car screen sends the user straight back here, so back
            // leaves the app then.
            if (appPreferences.getPreferences().getBoolean("ONBOARDING_PREFS_NAME", false)) {
                NavHostFragment.findNavController(this).popBackStack()
            } else {
                requireActivity().finish()
            }
        }

        pagerAdapter =
                OnboardingPagerAdapter(childFragmentManager, AdvancePageAction(this))
        requireView().findViewById<NoSwipeViewPager>(R.id.viewPager).adapter = pagerAdapter

        // Sets the skip and lock buttons for the first page right after the adapter is attached,
        // before any page change is reported.
        onPageSelected(FIRST_PAGE_INDEX)

        requireView().findViewById<NoSwipeViewPager>(R.id.viewPager)
                .addOnPageChangeListener(PageChangeListener(this))

        // The button reads "lock car" while the car is unlocked and "unlock car" otherwise.
        requireView().findViewById<TextView>(R.id.lock).setOnClickListener {
            // With no status yet, the value is null and the else branch unlocks.
            if (viewModel.carStatus.value?.lockStatus == CarStatus.LockStatus.UNLOCKED) {
                viewModel.lockCar()
            } else {
                viewModel.unlockCar()
            }
        }

        requireView().findViewById<Button>(R.id.skip).setOnClickListener {
            advancePage(this)
        }

        // Bound to the view lifecycle, so the observer stops when the view is destroyed.
        viewModel.carStatus.observe(viewLifecycleOwner, LockButtonObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // Works out button visibility again for the page now shown, since the car status may have
        // changed while the fragment was paused.
        onPageSelected(requireView().findViewById<NoSwipeViewPager>(R.id.viewPager).currentItem)
    }

    fun onPageSelected(position: Int) {
        // Skip appears only when the pager shows page 1; the position argument is used only by the
        // log line below.
        if (requireView().findViewById<NoSwipeViewPager>(R.id.viewPager).currentItem == 1) {
            requireView().findViewById<Button>(R.id.skip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.skip).visibility = View.GONE
        }
        // The lock button is hidden first and shown again only when the car is connected and page
        // 1 is current. For example, page 1 while disconnected shows skip but no lock, and a null
        // status also leaves the lock hidden.
        requireView().findViewById<TextView>(R.id.lock).visibility = View.GONE
        if (viewModel.carStatus.value?.carStatus == CarStatus.BleConnectionStatus.connected) {
            updateLockVisibility()
        }
        Timber.d("Showing page %s", BleMode.values()[position].name)
    }

    /**
     * Returns null when no view exists, where requireView would throw; it looks the view up again
     * on each call.
     */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    fun updateLockVisibility() {
        // Off page 1 this does nothing, so it never hides the button; onPageSelected does the
        // hiding.
        if (requireView().findViewById<NoSwipeViewPager>(R.id.viewPager).currentItem == 1) {
            requireView().findViewById<TextView>(R.id.lock).visibility = View.VISIBLE
        }
    }

    companion object {
        private const val FIRST_PAGE_INDEX = 0

        @JvmStatic
        fun advancePage(fragment: OnboardingFragment) {
            val nextIndex = fragment.requireView().findViewById<NoSwipeViewPager>(R.id.viewPager).currentItem + 1
            // Advancing past the last page ends onboarding. With four modes, page 3 plus 1 equals
            // 4, which stores the flag and navigates on.
            if (nextIndex == BleMode.values().size) {
                // apply writes the flag asynchronously; the toolbar back handler reads this flag
                // to choose between popping and finishing.
                val editor = fragment.appPreferences.getPreferences().edit()
                editor.putBoolean("ONBOARDING_PREFS_NAME", true)
                editor.apply()
                NavHostFragment.findNavController(fragment).navigate(ActionOnlyNavDirections(R.id.action_onboardingFragment_to_carFragment))
            } else {
                // Moves one page forward without the smooth scroll animation.
                fragment.requireView().findViewById<NoSwipeViewPager>(R.id.viewPager).setCurrentItem(
                        fragment.requireView().findViewById<NoSwipeViewPager>(R.id.viewPager).currentItem + 1,
                        false)
            }
        }
    }

    /**
     * Adds the system window insets to the padding the view started with, not to its current
     * padding, so repeated inset passes do not stack. For example, an initial top of 16 with a 24
     * inset gives 40 on every pass. Left and right padding are left as they are.
     */
    private object InsetsPadder : (View, WindowInsets, InitialPadding) -> Unit {
        override fun invoke(view: View, insets: WindowInsets, initialPadding: InitialPadding) {
            insets.run {
                view.updatePadding(
                        top = initialPadding.top + systemWindowInsetTop,
                        bottom = initialPadding.bottom + systemWindowInsetBottom)
            }
        }
    }
}
