package app.ble;

import com.telmeno.evreza.ble.BleService;

/**
 * Builds the BleService's scan callback on first use; the callback reaches the service through
 * this$0.
 */
public final class ScanCallbackProvider extends s.o.c.j implements s.o.b.a<BleScanCallback> {
    public final BleService this$0;

    public ScanCallbackProvider(BleService service) {
        super(0);
        this.this$0 = service;
    }

    @Override // s.o.b.a
    public BleScanCallback invoke() {
        return new BleScanCallback(this);
    }
}
