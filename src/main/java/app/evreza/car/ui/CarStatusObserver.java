/*
 * Reruns CarViewModel.updateCarStatus whenever the current car changes; the passed car is ignored
 * and read again through getCurrentCar.
 */
package app.evreza.car.ui;

import androidx.lifecycle.Observer;

import com.telmeno.evreza.data.db.car.Car;

public final class CarStatusObserver<T> implements Observer<Car> {
    public final CarViewModel viewModel;

    public CarStatusObserver(CarViewModel carViewModel) {
        this.viewModel = carViewModel;
    }

    @Override
    public void onChanged(Car car) {
        CarViewModel.updateCarStatus(this.viewModel);
    }
}
