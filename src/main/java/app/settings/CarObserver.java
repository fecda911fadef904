/*
 * Shows the observed car's vehicle type name and license plate on the settings screen and makes it
 * the adapter's selected car, then redraws the list.
 */
package app.settings;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telmeno.evreza.R;
import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.ui.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CarObserver<T> implements Observer {
    public final SettingsFragment fragment;

    public CarObserver(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onChanged(Object value) {
        Car car = (Car) value;
        // A null car leaves both text views with their last values but still falls through to the
        // adapter update below.
        if (car != null) {
            TextView textView = (AppCompatTextView) this.fragment.findCachedView(R.id.carNameTV);
            Intrinsics.checkNotNullExpressionValue(textView, "carNameTV");
            textView.setText(car.getVehicleTypeName());
            TextView textView2 = (AppCompatTextView) this.fragment.findCachedView(R.id.carLicenceTV);
            Intrinsics.checkNotNullExpressionValue(textView2, "carLicenceTV");
            textView2.setText(car.getLicensePlate());
        }
        // Runs for null and non-null values alike, so a null car clears the adapter's selection;
        // the full refresh lets every row rebind against the new selectedCar.
        SettingsFragment.CarAdapter carAdapter = this.fragment.getCarAdapter();
        carAdapter.selectedCar = car;
        // notify the adapter's observers that the data set changed
        carAdapter.notifyDataSetChanged();
    }
}
