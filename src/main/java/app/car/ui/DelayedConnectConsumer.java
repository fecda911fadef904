/*
 * Runs when the delayed-connect timer fires. It logs, then starts the car connection through the
 * fragment held by the BleConnectObserver that scheduled it. The emitted tick value is not used.
 */
package app.car.ui;

import com.telmeno.evreza.ui.main.CarFragment;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class DelayedConnectConsumer<T> implements Consumer<Long> {
    public final BleConnectObserver observer;

    @Override
    public void accept(Long it) {
        Object[] logArgs = new Object[0];
        Timber.d("Delayed connecting to car", logArgs);
        CarFragment fragment = this.observer.carFragment;
        fragment.startConnectingToCar();
    }

    public DelayedConnectConsumer(BleConnectObserver observer) {
        this.observer = observer;
    }
}
