package app.evreza.car.ui;

import com.telmeno.evreza.data.db.car.Car;

/**
 * Selects the car given at construction; the argument it is not used otherwise.
 */
public final class CarSelectFunction<T, R> implements q.a.q.d<Car, kotlin.Unit> {
    public final CarViewModel viewModel;
    public final Car car;

    public CarSelectFunction(CarViewModel carViewModel, Car car) {
        this.viewModel = carViewModel;
        this.car = car;
    }

    @Override
    public kotlin.Unit a(Car it) {
        s.o.c.i.e(it, "it");
        // hasVin is forced false before the switch, then recomputed from prefs after selectCar.
        // Set, not posted: a posted false would be replaced by the posted true that follows.
        this.viewModel.hasVin.k(Boolean.FALSE);
        this.viewModel.carDataSource.selectCar(this.car.getVin());
        this.viewModel.carLiveData.i(this.car);
        this.viewModel.updateHasVin();
        return s.k.a;
    }
}
