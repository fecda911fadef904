/*
 * Opens the car fragment's ticket error dialog on every emission, whether the value is true, false
 * or null.
 */
package app.car.ui;

import androidx.lifecycle.Observer;

import com.telmeno.evreza.ui.main.CarFragment;

public final class TicketErrorObserver implements Observer {
    public final CarFragment carFragment;

    @Override
    public void onChanged(Object value) {
        Boolean state = (Boolean) value;
        CarFragment fragment = this.carFragment;
        fragment.showTicketErrorDialog();
    }

    public TicketErrorObserver(CarFragment fragment) {
        this.carFragment = fragment;
    }
}
