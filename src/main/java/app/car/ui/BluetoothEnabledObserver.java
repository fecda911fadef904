/*
 * Keeps the Bluetooth-disabled panel in step with the adapter state. When Bluetooth is disabled it
 * shows the panel and wires its button to open the system Bluetooth settings. When it is enabled
 * it hides the panel and asks Play services whether the current location settings allow BLE
 * scanning. Any failure of that check goes to ResolutionFailureListener, which can start a
 * resolution dialog.
 */
package app.car.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.button.MaterialButton;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.main.CarFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothEnabledObserver implements Observer {
    public final CarFragment carFragment;

    @Override
    public void onChanged(Object value) {
        Boolean enabled = (Boolean) value;
        View disabledView = this.carFragment.findCachedView(R.id.bluetoothDisabledView);
        Intrinsics.checkNotNullExpressionValue(disabledView, "bluetoothDisabledView");
        // A null value fails this check with an exception before any view changes.
        Intrinsics.checkNotNullExpressionValue(enabled, "enabled");
        disabledView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        if (!enabled) {
            MaterialButton materialButton = (MaterialButton) this.carFragment.findCachedView(R.id.bluetoothDisabledBtn);
            // Each disabled emission sets a fresh listener, replacing the earlier one.
            materialButton.setOnClickListener(new BluetoothSettingsClickListener(this));
        } else {
            FragmentActivity activity = this.carFragment.getActivity();
            // A fragment without an activity skips the settings check, and the check runs again on
            // the next enabled value.
            if (activity != null) {
                // Ask the user to fix location settings if they don't allow BLE scanning
                LocationRequest locationRequest = (new LocationRequest()).setPriority(LocationRequest.PRIORITY_LOW_POWER);
                List<LocationRequest> locationRequests = new ArrayList<>();
                locationRequests.add(locationRequest);
                LocationSettingsRequest.Builder builder = (new LocationSettingsRequest.Builder()).addAllLocationRequests(locationRequests).setNeedBle(true);
                SettingsClient client = LocationServices.getSettingsClient(activity);
                Intrinsics.checkNotNullExpressionValue(client, "LocationServices.getSettingsClient(it)");
                Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
                Intrinsics.checkNotNullExpressionValue(task, "client.checkLocationSettings(builder.build())");
                // Only failure is handled, on the main thread, and a successful check needs no
                // action.
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ResolutionFailureListener(activity));
            }
        }

    }

    public BluetoothEnabledObserver(CarFragment fragment) {
        this.carFragment = fragment;
    }
}
