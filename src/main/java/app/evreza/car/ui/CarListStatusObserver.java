/*
 * Reruns CarViewModel.updateCarStatus whenever the car list changes; the passed list is ignored
 * because the status rereads all cars from the repository.
 */
package app.evreza.car.ui;

import androidx.lifecycle.Observer;

import com.telmeno.evreza.data.db.car.Car;

import java.util.List;

public final class CarListStatusObserver<T> implements Observer<List<Car>> {
    public final CarViewModel viewModel;

    public CarListStatusObserver(CarViewModel carViewModel) {
        this.viewModel = carViewModel;
    }

    @Override
    public void onChanged(List<Car> list) {
        CarViewModel.updateCarStatus(this.viewModel);
    }
}
