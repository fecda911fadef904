/*
 * Forwards a tap on one car row to the car listener held by that row's view holder, passing the
 * car this listener was created with.
 */
package app.settings;

import android.view.View;

import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.ui.settings.SettingsFragment;

public final class CarSelectClickListener implements View.OnClickListener {
    public final SettingsFragment.CarAdapter.CarViewHolder owner;
    public final Car car;

    public CarSelectClickListener(SettingsFragment.CarAdapter.CarViewHolder carViewHolder, Car car) {
        this.owner = carViewHolder;
        this.car = car;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is read from the holder when the click happens, not when this object is
        // built.
        this.owner.carListener.onCarSelected(this.car);
    }
}
