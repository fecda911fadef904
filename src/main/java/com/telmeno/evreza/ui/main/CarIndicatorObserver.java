package com.telmeno.evreza.ui.main;

import android.view.View;

import androidx.lifecycle.Observer;

import com.telmeno.evreza.R;

import se.telmeno.pakblesvc.CarStatus;

/**
 * Three indicators of the car screen, by kind: 0 the phone's battery saver (powerSaveMode), 1 a
 * firmware update in progress (fwUpdateInRange, which the status text shows), 2 a car that is near
 * but takes no connection (notConnectable). A null value counts as false.
 */
public final class CarIndicatorObserver implements Observer<Boolean> {
    public final int kind;
    public final CarFragment fragment;

    public CarIndicatorObserver(int kind, CarFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean value) {
        boolean on = value != null && value;
        if (kind == 0) {
            fragment.findCachedView(R.id.powerSaveModeTV).setVisibility(on ? View.VISIBLE : View.GONE);
        } else if (kind == 1) {
            // The status text puts a firmware update after the doors and before the locks.
            CarStatus status = fragment.getBleViewModel().getCarStatus().getValue();
            if (status != null) {
                CarFragment.updateStatusText(fragment, status);
            }
        } else if (kind == 2) {
            fragment.findCachedView(R.id.carNotConnectable).setVisibility(on ? View.VISIBLE : View.GONE);
        } else {
            throw null;
        }
    }
}
