package app.evreza.car.ui;

/**
 * Ignores the value; any change recomputes the car status.
 */
public final class BooleanStatusObserver<T> implements o.o.r_2<Boolean> {
    public final CarViewModel viewModel;

    public BooleanStatusObserver(CarViewModel carViewModel) {
        this.viewModel = carViewModel;
    }

    @Override
    public void a(Boolean bool) {
        CarViewModel.updateCarStatus(this.viewModel);
    }
}
