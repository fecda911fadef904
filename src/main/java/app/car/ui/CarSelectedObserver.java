/*
 * Each time the selected car changes, asks the BLE view model to refresh its version labels. The
 * car value is cast but not otherwise read, and a null car still triggers the refresh.
 */
package app.car.ui;

import androidx.lifecycle.Observer;

import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.ui.main.CarFragment;

public final class CarSelectedObserver implements Observer {
    public final CarFragment carFragment;

    @Override
    public void onChanged(Object value) {
        Car car = (Car) value;
        CarFragment fragment = this.carFragment;
        fragment.getBleViewModel().refreshVersionLabels();
    }

    public CarSelectedObserver(CarFragment fragment) {
        this.carFragment = fragment;
    }
}
