package app.ble;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.telmeno.evreza.ble.BleService;

import java.util.List;

/**
 * Passes Android scan callbacks on to the BleService held by the provider.
 */
public final class BleScanCallback extends ScanCallback {
    public final ScanCallbackProvider this$0;

    public BleScanCallback(ScanCallbackProvider provider) {
        super();
        this.this$0 = provider;
    }

    @Override
    public void onBatchScanResults(List<ScanResult> list) {
        s.o.c.i.e(list, "results");
        a0.a.a.c.a("onBatchScanResults(List<ScanResults>)", new Object[0]);
    }

    @Override
    public void onScanFailed(int errorCode) {
        a0.a.a.a("onScanFailed: %s", String.valueOf(errorCode));
        BleService service = this.this$0.this$0;
        BleService.Companion companion = BleService.Companion;
        service.handleScanFailure(errorCode);
    }

    @Override
    public void onScanResult(int callbackType, ScanResult scanResult) {
        s.o.c.i.e(scanResult, "result");
        BleService service = this.this$0.this$0;
        BleService.Companion companion = BleService.Companion;
        service.handleScanResult(scanResult);
    }
}
