package app.onboarding.ble;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

/**
 * Starts connecting to the car once the delay has passed.
 */
public final class DelayedConnectSubscriber<T>
implements q.a.q.c {
    public final BookingInfoObserver this$0;

    public DelayedConnectSubscriber(BookingInfoObserver bookingInfoObserver) {
        this.this$0 = bookingInfoObserver;
    }

    /**
     * Runs when the 300 ms timer fires. The permission check happens then, not when the booking
     * update arrived.
     */
    @Override
    public void d(Object tick) {
        a0.a.a.c.a("Delayed connecting to car", new Object[0]);
        CalibrateOnboardingFragment calibrateOnboardingFragment = this.this$0.fragment;
        calibrateOnboardingFragment.startConnectingToCarWithPermissionCheck();
    }
}
