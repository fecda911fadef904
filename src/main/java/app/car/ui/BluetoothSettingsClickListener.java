/*
 * Opens the system Bluetooth settings screen from the disabled-Bluetooth button, starting the
 * activity through the observer's car fragment.
 */
package app.car.ui;

import android.content.Intent;
import android.view.View;

public final class BluetoothSettingsClickListener implements View.OnClickListener {
    public final BluetoothEnabledObserver observer;

    public BluetoothSettingsClickListener(BluetoothEnabledObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // Uses the framework's Bluetooth settings action, and no extras are set.
        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
        this.observer.carFragment.startActivity(intent);
    }
}
