package app.car.ui;

import android.view.View;

import com.telmeno.evreza.ui.main.CarFragment;

/**
 * The snackbar retry action refreshes the car data, passing true to fetchCars.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final CarStateObserver this$0;

    @Override
    public final void onClick(View it) {
        CarFragment fragment = this.this$0.$carFragment;
        fragment.getCarViewModel().fetchCars(true);
    }

    public RetryClickListener(CarStateObserver observer) {
        this.this$0 = observer;
    }
}
