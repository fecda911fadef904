package app.onboarding.ble;

import android.os.Build;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

import java.util.concurrent.TimeUnit;

/**
 * Connects to the car on a booking info update, delayed on API 26 and later; otherwise stops the BLE commander.
 */
public final class BookingInfoObserver
implements o.o.r_2 {
    public final CalibrateOnboardingFragment fragment;

    public BookingInfoObserver(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        this.fragment = calibrateOnboardingFragment;
    }

    @Override
    public void a(Object bl) {
        // False stops the BLE commander instead of connecting. A null value throws when unboxed.
        // Either way a delayed start still pending goes first.
        if (this.fragment.connectionSubscription != null) {
            this.fragment.connectionSubscription.dispose();
        }
        if (!(Boolean) bl) {
            this.fragment.getBleViewModel().getBleCommander().stopService();
        } else {
            a0.a.a.b_2 logger = a0.a.a.c;
            logger.a("BookingInfo update. Connecting to car!", new Object[0]);
            // Below API 26 the connection starts at once; from API 26 on, it waits 300 ms.
            if (Build.VERSION.SDK_INT < 26) {
                this.fragment.startConnectingToCarWithPermissionCheck();
            } else {
                logger.a("Delayed start");
                // Each true update starts a new 300 ms timer and stores its subscription in
                // connectionSubscription, in place of the one disposed above.
                this.fragment.connectionSubscription = q.a.f.o(300L, TimeUnit.MILLISECONDS).m(q.a.u.a.a_5).i(q.a.n.a.a.a())
                        .k(new DelayedConnectSubscriber<>(this), q.a.r.b.a.e, q.a.r.b.a.c, q.a.r.b.a.d);
            }
        }
    }
}
