package app.evreza.car.ui;

/**
 * Ignores the message; any change recomputes the car status.
 */
public final class StringStatusObserver<T> implements o.o.r_2<String> {
    public final CarViewModel viewModel;

    public StringStatusObserver(CarViewModel carViewModel) {
        this.viewModel = carViewModel;
    }

    @Override
    public void a(String str) {
        CarViewModel.updateCarStatus(this.viewModel);
    }
}
