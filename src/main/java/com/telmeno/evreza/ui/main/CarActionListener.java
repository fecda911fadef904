package com.telmeno.evreza.ui.main;

import android.view.View;

/**
 * The car screen's four action buttons: kind 0 starts the car, 1 opens the trunk, 2 unlocks and 3
 * locks. The command goes to the car through KeylessViewModel, which reports the car's answer on
 * commandEvent (success or failure feedback on the same button).
 */
public final class CarActionListener implements View.OnClickListener {
    public final int kind;
    public final CarFragment fragment;

    public CarActionListener(int kind, CarFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.getBleViewModel().startCar();
        } else if (kind == 1) {
            fragment.getBleViewModel().openTrunk();
        } else if (kind == 2) {
            fragment.getBleViewModel().unlockCar();
        } else if (kind == 3) {
            fragment.getBleViewModel().lockCar();
        } else {
            throw null;
        }
    }
}
