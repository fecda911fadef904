/*
 * Handles the tick of the 300 ms timer that BookingInfoObserver starts. It ignores the tick value
 * and starts the car connection, with its permission check, through that observer's fragment.
 */
package app.onboarding.ble;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Starts connecting to the car once the delay has passed.
 */
public final class DelayedConnectSubscriber<T>
implements Consumer<T> {
    public final BookingInfoObserver bookingObserver;

    public DelayedConnectSubscriber(BookingInfoObserver bookingInfoObserver) {
        this.bookingObserver = bookingInfoObserver;
    }

    @Override
    public void accept(T tick) {
        // Runs on the main thread, because BookingInfoObserver observes the timer there.
        Timber.d("Delayed connecting to car");
        this.bookingObserver.fragment.startConnectingToCarWithPermissionCheck();
    }
}
