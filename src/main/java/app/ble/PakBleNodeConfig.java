/*
 * Immutable value type for one scanned node, holding device, advertised name, scanning config and
 * matching service id, all fixed at construction. equals and hashCode both cover all four fields,
 * so two instances with the same values act as the same key in hash-based maps and sets, and
 * toString prints the fields under the label PakBleNode.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder: two nodes are equal only when device, advertisedName, config and matchingServiceId
 * all match.
 */
public final class PakBleNodeConfig {
    public final BluetoothDevice device;
    public final String advertisedName;
    public final ScanningConfig config;
    public final String matchingServiceId;

    /**
     * advertisedName is the only argument that is not null-checked. It is compared null-safely and
     * hashes as 0.
     */
    public PakBleNodeConfig(BluetoothDevice device, String advertisedName, ScanningConfig config, String matchingServiceId) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(matchingServiceId, "matchingServiceId");
        this.device = device;
        this.advertisedName = advertisedName;
        this.config = config;
        this.matchingServiceId = matchingServiceId;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits to true; otherwise the object must be a PakBleNodeConfig and
        // each field must match through Intrinsics.areEqual, which treats two nulls as equal and
        // otherwise calls equals.
        if (this != o) {
            if (o instanceof PakBleNodeConfig) {
                PakBleNodeConfig other = (PakBleNodeConfig) o;
                // Fields compare in declaration order and the first mismatch stops the check, so a
                // different device returns false without comparing the rest.
                if (Intrinsics.areEqual(this.device, other.device) && Intrinsics.areEqual(this.advertisedName, other.advertisedName) && Intrinsics.areEqual(this.config, other.config) && Intrinsics.areEqual(this.matchingServiceId, other.matchingServiceId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        BluetoothDevice bluetoothDevice = this.device;
        // The null branches mirror the null-safe compare in equals; each null field adds 0 to the
        // hash.
        int serviceIdHash = 0;
        // The fields are folded with multiplier 31: ((d*31 + n)*31 + c)*31 + s. For example, d=1,
        // n=0 (null name), c=2, s=3 gives 29791 + 62 + 3 = 29856.
        int byDevice = (bluetoothDevice != null ? bluetoothDevice.hashCode() : 0) * 31;
        String name = this.advertisedName;
        int byName = (byDevice + (name != null ? name.hashCode() : 0)) * 31;
        ScanningConfig scanningConfig = this.config;
        int byConfig = (byName + (scanningConfig != null ? scanningConfig.hashCode() : 0)) * 31;
        String serviceId = this.matchingServiceId;
        if (serviceId != null) {
            serviceIdHash = serviceId.hashCode();
        }
        return byConfig + serviceIdHash;
    }

    @Override
    public String toString() {
        // The label reads PakBleNode, not PakBleNodeConfig, so log lines for this type start with
        // that prefix.
        StringBuilder sb = new StringBuilder("PakBleNode(device=");
        sb.append(this.device);
        sb.append(", advertisedName=");
        sb.append(this.advertisedName);
        sb.append(", config=");
        sb.append(this.config);
        sb.append(", matchingServiceId=");
        return sb.append(this.matchingServiceId).append(")").toString();
    }
}
