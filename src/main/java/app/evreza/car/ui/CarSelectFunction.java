package app.evreza.car.ui;

import com.telmeno.evreza.data.db.car.Car;

import io.reactivex.functions.Function;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Selects the car given at construction; the argument it is not used otherwise.
 */
public final class CarSelectFunction<T, R> implements Function<Car, Unit> {
    public final CarViewModel viewModel;
    public final Car car;

    public CarSelectFunction(CarViewModel carViewModel, Car car) {
        this.viewModel = carViewModel;
        this.car = car;
    }

    @Override
    public Unit apply(Car it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // hasVin is forced false before the switch, then recomputed from prefs after selectCar.
        // Set, not posted: a posted false would be replaced by the posted true that follows.
        this.viewModel.hasVin.setValue(Boolean.FALSE);
        this.viewModel.carDataSource.selectCar(this.car.getVin());
        this.viewModel.carLiveData.postValue(this.car);
        this.viewModel.updateHasVin();
        return Unit.INSTANCE;
    }
}
