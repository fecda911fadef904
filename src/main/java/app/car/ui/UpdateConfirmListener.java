package app.car.ui;

import android.content.DialogInterface;

import app.auth.UpgradeType;
import app.evreza.car.ui.FwUpdateAvailability;
import app.evreza.car.ui.KeylessViewModel;

import com.telmeno.evreza.ui.main.CarFragment;

public final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    public final BleUpdateObserver observer;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An update starts only when an availability state exists and flags MCU or BLE; the MCU's
        // goes first. The update screen is shown in every case, even when no update was started.
        CarFragment fragment = observer.carFragment;
        KeylessViewModel viewModel = fragment.getBleViewModel();
        FwUpdateAvailability updateState = viewModel.getFwUpdateState();
        if (updateState != null) {
            if (updateState.mcuUpdateAvailable) {
                viewModel.getBleCommander().startFwUpgrade(UpgradeType.mcu, false);
            } else if (updateState.bleUpdateAvailable) {
                viewModel.getBleCommander().startFwUpgrade(UpgradeType.ble, false);
            }
        }

        CarFragment.showUpdateFragment(observer.carFragment);
    }

    public UpdateConfirmListener(BleUpdateObserver observer) {
        this.observer = observer;
    }
}
