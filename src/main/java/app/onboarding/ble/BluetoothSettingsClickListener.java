/*
 * A click handler that launches the platform's Bluetooth settings activity, using the held
 * onboarding fragment to start it so that screen opens over the fragment's own activity.
 */
package app.onboarding.ble;

import android.content.Intent;
import android.view.View;

import com.telmeno.evreza.ui.onboarding.CalibrateOnboardingFragment;

/**
 * Opens the system Bluetooth settings.
 */
public final class BluetoothSettingsClickListener
implements View.OnClickListener {
    public final CalibrateOnboardingFragment fragment;

    public BluetoothSettingsClickListener(CalibrateOnboardingFragment calibrateOnboardingFragment) {
        this.fragment = calibrateOnboardingFragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // This is the value of Settings.ACTION_BLUETOOTH_SETTINGS; no data or extras are added.
        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
        this.fragment.startActivity(intent);
    }
}
