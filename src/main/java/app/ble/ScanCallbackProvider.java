package app.ble;

import com.telmeno.evreza.ble.BleService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the BleService's scan callback on first use; the callback reaches the service through
 * service.
 */
public final class ScanCallbackProvider extends Lambda<BleScanCallback> implements Function0<BleScanCallback> {
    public final BleService service;

    public ScanCallbackProvider(BleService service) {
        super(0);
        this.service = service;
    }

    @Override
    public BleScanCallback invoke() {
        return new BleScanCallback(this);
    }
}
