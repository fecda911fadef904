package app.car.ui;

import android.content.DialogInterface;

import app.auth.UpgradeType;
import app.evreza.car.ui.FwUpdateAvailability;
import app.evreza.car.ui.KeylessViewModel;

import com.telmeno.evreza.ui.main.CarFragment;

public final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    public final BleUpdateObserver this$0;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An automatic update starts only when an availability state exists and flags MCU or BLE.
        // The update screen is shown in every case, even when no update was started.
        CarFragment fragment = this$0.$carFragment;
        KeylessViewModel viewModel = fragment.getBleViewModel();
        UpgradeType type = UpgradeType.automatic;
        FwUpdateAvailability updateState = viewModel.fwUpdateState;
        if (updateState != null) {
            if (updateState.updateMcu) {
                viewModel.bleCommander.startUpdate(type, false);
            } else if (updateState.updateBle) {
                viewModel.bleCommander.startUpdate(type, false);
            }
        }

        CarFragment.showUpdateFragment(this$0.$carFragment);
    }

    public UpdateConfirmListener(BleUpdateObserver observer) {
        this.this$0 = observer;
    }
}
