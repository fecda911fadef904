package app.onboarding.ble;

import android.database.DataSetObserver;

import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.onboarding.OnboardingFragment;
import com.telmeno.evreza.ui.view.NoSwipeViewPager;

/**
 * Only c reacts to page events; a and b do nothing.
 */
public final class PageChangeListener implements o.z.a.b_2.h {
    public final OnboardingFragment fragment;

    @Override
    public void b(int i) {
    }

    @Override
    public void a(int i, float f, int i2) {
    }

    public PageChangeListener(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    /**
     * Passes the new index to the fragment, then notifies the adapter's observers so the pager
     * redraws its pages.
     */
    @Override
    public void c(int i) {
        OnboardingFragment onboardingFragment = this.fragment;
        onboardingFragment.onPageSelected(i);
        NoSwipeViewPager noSwipeViewPager = (NoSwipeViewPager) onboardingFragment.findViewCached(R.id.viewPager);
        s.o.c.i.d(noSwipeViewPager, "viewPager");
        o.z.a.a adapter = o.z.a.a.wrap(noSwipeViewPager.getAdapter());
        if (adapter != null) {
            // Tell the adapter's observers that the pages changed
            synchronized (adapter) {
                DataSetObserver observer = adapter.b_4;
                if (observer != null) {
                    observer.onChanged();
                }
            }
            adapter.a_5.notifyChanged();
        }
    }
}
