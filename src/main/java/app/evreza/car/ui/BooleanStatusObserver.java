/*
 * Reruns CarViewModel.updateCarStatus whenever the fetching flag it observes changes; the Boolean
 * itself is ignored.
 */
package app.evreza.car.ui;

import androidx.lifecycle.Observer;

public final class BooleanStatusObserver<T> implements Observer<Boolean> {
    public final CarViewModel viewModel;

    public BooleanStatusObserver(CarViewModel carViewModel) {
        this.viewModel = carViewModel;
    }

    @Override
    public void onChanged(Boolean bool) {
        CarViewModel.updateCarStatus(this.viewModel);
    }
}
