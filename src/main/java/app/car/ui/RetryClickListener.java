package app.car.ui;

import android.view.View;

import com.telmeno.evreza.ui.main.CarFragment;

/**
 * The snackbar retry action refreshes the car data, passing true to fetchCars.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final CarFetchStatusObserver observer;

    @Override
    public final void onClick(View it) {
        CarFragment fragment = this.observer.carFragment;
        fragment.getCarViewModel().fetchCars(true);
    }

    public RetryClickListener(CarFetchStatusObserver observer) {
        this.observer = observer;
    }
}
