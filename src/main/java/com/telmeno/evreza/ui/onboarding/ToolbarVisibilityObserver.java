package com.telmeno.evreza.ui.onboarding;

import android.view.View;

import androidx.lifecycle.Observer;

import com.telmeno.evreza.R;

/**
 * Shows or hides a warning bar of the calibration page: kind 0 follows notConnectable (the car is
 * found but takes no connection), kind 1 follows bluetoothEnabled (the bar shows while Bluetooth
 * is off).
 */
public final class ToolbarVisibilityObserver implements Observer<Boolean> {
    public final int kind;
    public final CalibrateOnboardingFragment fragment;

    public ToolbarVisibilityObserver(int kind, CalibrateOnboardingFragment calibrateOnboardingFragment) {
        this.kind = kind;
        this.fragment = calibrateOnboardingFragment;
    }

    @Override
    public void onChanged(Boolean value) {
        boolean show = kind == 0 ? Boolean.TRUE.equals(value) : Boolean.FALSE.equals(value);
        View bar = this.fragment.requireView().findViewById(kind == 0 ? R.id.notConnectableToolbar : R.id.bluetoothToolbar);
        bar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
