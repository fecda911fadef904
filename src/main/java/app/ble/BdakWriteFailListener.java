package app.ble;

import android.bluetooth.BluetoothDevice;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class BdakWriteFailListener implements u.a.a.a.c1.d {
    /**
     * Holds no state, so one shared instance serves every write.
     */
    public static final BdakWriteFailListener instance = new BdakWriteFailListener();

    @Override
    public final void a(BluetoothDevice bluetoothDevice, int i) {
        Intrinsics.checkNotNullParameter(bluetoothDevice, "<anonymous parameter 0>");
        Timber.d("PAKP::PakBleNode::Write bdak char failed with " + i);
    }
}
