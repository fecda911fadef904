package app.onboarding.ble;

import android.os.Build;

import androidx.lifecycle.Observer;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Connects to the car on a booking info update, delayed on API 26 and later; otherwise stops the BLE commander.
 */
public final class BookingInfoObserver
implements Observer {
    public final CalibrateOnboardingFragment fragment;

    public BookingInfoObserver(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        this.fragment = calibrateOnboardingFragment;
    }

    @Override
    public void onChanged(Object bookingActive) {
        // False stops the BLE commander instead of connecting. A null value throws when unboxed.
        // Either way a delayed start still pending goes first.
        if (this.fragment.connectionSubscription != null) {
            this.fragment.connectionSubscription.dispose();
        }
        if (!(Boolean) bookingActive) {
            this.fragment.getBleViewModel().getBleCommander().stopService();
        } else {
            Timber.d("BookingInfo update. Connecting to car!");
            // Below API 26 the connection starts at once; from API 26 on, it waits 300 ms.
            if (Build.VERSION.SDK_INT < 26) {
                this.fragment.startConnectingToCarWithPermissionCheck();
            } else {
                Timber.d("Delayed start");
                // Each true update starts a new 300 ms timer and stores its subscription in
                // connectionSubscription, in place of the one disposed above.
                this.fragment.connectionSubscription = Observable.timer(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DelayedConnectSubscriber<>(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        }
    }
}
