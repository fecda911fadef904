/*
 * Passes each page selection from a ViewPager to OnboardingFragment.onPageSelected, then asks the
 * adapter of the fragment's viewPager to refresh, so the pages can reflect what the fragment
 * changed.
 */
package app.onboarding.ble;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.onboarding.OnboardingFragment;
import com.telmeno.evreza.ui.view.NoSwipeViewPager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only onPageSelected reacts to page events; onPageScrollStateChanged and onPageScrolled do nothing.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final OnboardingFragment fragment;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public PageChangeListener(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public void onPageSelected(int position) {
        OnboardingFragment onboardingFragment = this.fragment;
        // The fragment is told first, so any state it changes is already in place when the adapter
        // is notified.
        onboardingFragment.onPageSelected(position);
        NoSwipeViewPager noSwipeViewPager = (NoSwipeViewPager) onboardingFragment.findViewCached(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(noSwipeViewPager, "viewPager");
        PagerAdapter adapter = noSwipeViewPager.getAdapter();
        // With no adapter set, only the fragment is told and no refresh happens.
        if (adapter != null) {
            // Tell the adapter's observers that the pages changed
            adapter.notifyDataSetChanged();
        }
    }
}
