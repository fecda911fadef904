/*
 * Keeps the settings car list in step with each observed list of cars: the fragment's adapter
 * takes the list and redraws, and the car selector is shown only when there is a choice to make.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telmeno.evreza.R;
import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.ui.settings.SettingsFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CarListObserver<T> implements Observer {
    public final SettingsFragment fragment;

    public CarListObserver(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onChanged(Object value) {
        List<Car> list = (List<Car>) value;
        if (list != null) {
            SettingsFragment.CarAdapter carAdapter = this.fragment.getCarAdapter();
            // The adapter holds this same list object, not a copy.
            carAdapter.cars = list;
            // notify the adapter's observers that the data set changed
            carAdapter.notifyDataSetChanged();
            boolean hideSelector = false;
            // An empty or one-car list hides the selector with GONE, so it takes no layout space;
            // two or more cars show it.
            if (list.size() < 2) {
                hideSelector = true;
            }
            TextView textView = (AppCompatTextView) this.fragment.findCachedView(R.id.carSelector);
            Intrinsics.checkNotNullExpressionValue(textView, "carSelector");
            textView.setVisibility(hideSelector ? View.GONE : View.VISIBLE);
        }
    }
}
