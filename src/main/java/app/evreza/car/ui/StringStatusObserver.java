/*
 * Reruns CarViewModel.updateCarStatus on each change of the error message; the string, null
 * included, is ignored and reread by the status logic.
 */
package app.evreza.car.ui;

import androidx.lifecycle.Observer;

public final class StringStatusObserver<T> implements Observer<String> {
    public final CarViewModel viewModel;

    public StringStatusObserver(CarViewModel carViewModel) {
        this.viewModel = carViewModel;
    }

    @Override
    public void onChanged(String str) {
        CarViewModel.updateCarStatus(this.viewModel);
    }
}
