/*
 * Bridges Android BLE scan callbacks to BleService. Single scan results and scan failures are
 * handed to the service reached through the provider, while batch results are only logged.
 */
package app.ble;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.telmeno.evreza.ble.BleService;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class BleScanCallback extends ScanCallback {
    public final ScanCallbackProvider provider;

    public BleScanCallback(ScanCallbackProvider provider) {
        super();
        this.provider = provider;
    }

    @Override
    public void onBatchScanResults(List<ScanResult> list) {
        Intrinsics.checkNotNullParameter(list, "results");
        // Batched results are not forwarded, so only per-result delivery reaches the service.
        Timber.d("onBatchScanResults(List<ScanResults>)");
    }

    @Override
    public void onScanFailed(int errorCode) {
        Timber.e("onScanFailed: %s", String.valueOf(errorCode));
        // The service is read from the provider on every callback rather than cached, so each call
        // uses whatever service the provider holds at that moment.
        BleService service = this.provider.service;
        service.handleScanFailure(errorCode);
    }

    @Override
    public void onScanResult(int callbackType, ScanResult scanResult) {
        Intrinsics.checkNotNullParameter(scanResult, "result");
        BleService service = this.provider.service;
        service.handleScanResult(scanResult);
    }
}
