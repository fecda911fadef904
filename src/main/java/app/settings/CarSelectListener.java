package app.settings;

import com.telmeno.evreza.data.db.car.Car;

/**
 * Interface definition for a callback to be invoked when a car is selected.
 */
public interface CarSelectListener {

    /**
     * Called when a car is selected.
     *
     * @param car The Car that was selected.
     */
    void onCarSelected(Car car);
}
